package pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Contract for choosing an inactive ticket: methods holds the tickets to choose from, actions the
 * states pushed while the screen is shown, and create the state for a clicked item.
 */
interface ChooseInactiveScreen : LifecycleOwner {
    val title: RichText

    val methods: ChooseInactiveState2

    val actions: ReadOnlyStateHolder<ChooseInactiveState>

    fun create(entity: Placeholder): ChooseInactiveState
}
