package pl.dorlelor.square.app.feature.tickets.presentation.archived

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Contract for the archived tickets screen: exposes its guarded state task and title, and
 * create returns the state for the given placeholder.
 */
interface ArchivedTicketsScreen : LifecycleOwner {
    val state: GuardedTask

    val title: RichText

    fun create(entity: Placeholder): ArchivedTicketsState
}
