package pl.dorlelor.square.app.feature.tickets.presentation.list

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Also an ActionPresentation; the filter is a read-only holder, while the state is a guarded task.
 */
interface TicketListScreen : LifecycleOwner, ActionPresentation {
    val filter: ReadOnlyStateHolder<*>

    val state: GuardedTask

    val title: RichText

    fun init(p: Placeholder): ListAction
}
