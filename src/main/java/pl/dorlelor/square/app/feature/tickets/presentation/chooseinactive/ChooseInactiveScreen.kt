package pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Contract for choosing an inactive ticket; init returns the state, while getModel exposes the
 * model alongside it.
 */
interface ChooseInactiveScreen : LifecycleOwner {
    val state: ReadOnlyStateHolder<*>

    val title: RichText

    fun init(p: Placeholder): ChooseInactiveState

    val model: ChooseInactiveModel
}
