/*
 * Turns the upstream flow of section lists into a flow of event lists, mapping each section to one
 * event while keeping list length and order; each collect call collects upstream again.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.feature.dashboard.domain.DashboardSection

class DashboardShortcutsFlow(
    private val upstream: Flow<List<DashboardSection>>,
) : Flow<List<DashboardEntry.DashboardEvent>> {

    override suspend fun collect(collector: FlowCollector<List<DashboardEntry.DashboardEvent>>) {
        // For example, [HISTORY, BANNER] is emitted as [RetryEvent, DismissEvent].
        upstream.collect { sections ->
            collector.emit(sections.map { section ->
                when (section) {
                    DashboardSection.SHORTCUTS -> DashboardEntry.DashboardEvent.OpenEvent
                    DashboardSection.HISTORY -> DashboardEntry.DashboardEvent.RetryEvent
                    DashboardSection.BANNER -> DashboardEntry.DashboardEvent.DismissEvent
                }
            })
        }
    }
}
