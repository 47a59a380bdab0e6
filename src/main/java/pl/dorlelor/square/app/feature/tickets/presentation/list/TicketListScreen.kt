package pl.dorlelor.square.app.feature.tickets.presentation.list

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Also an ActionPresentation; events is a read-only holder of pushed list actions, while the state
 * is a guarded task. The names are the ones the tickets list screen reads.
 */
interface TicketListScreen : LifecycleOwner, ActionPresentation {
    val events: ReadOnlyStateHolder<*>

    val state: GuardedTask

    val title: RichText

    fun dispatch(action: Placeholder): ListAction
}
