package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist

import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Contract for the inactive ticket list; create returns a PresenterResult rather than an action.
 */
interface InactiveListScreen : LifecycleOwner {
    fun getList(): InactiveListSelectionState

    val title: RichText

    fun create(interaction: Placeholder): PresenterResult
}
