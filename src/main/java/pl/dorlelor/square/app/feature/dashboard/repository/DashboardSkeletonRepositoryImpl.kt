package pl.dorlelor.square.app.feature.dashboard.repository

import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.flowStateHolder
import pl.dorlelor.square.app.common.domain.publish
import pl.dorlelor.square.app.common.domain.stateHolder
import pl.dorlelor.square.app.feature.dashboard.domain.DashboardSection
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardEntry
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardWidgetMapper
import pl.dorlelor.square.app.feature.dashboard.queue.DashboardQueue
import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem

/**
 * The dashboard's skeleton from the server: its product groups become the product tabs, shown with the sections in
 * the order given; an instant onboarding the skeleton carries is queued for the dashboard.
 */
class DashboardSkeletonRepositoryImpl(
    private val dashboardRepository: DashboardRepository,
    private val dashboardQueue: DashboardQueue,
) : DashboardSkeletonRepository {

    override val structure = stateHolder<DashboardEntry.ProductsSection?>(null)

    override suspend fun load(order: StateHolder<List<DashboardSection>>) {
        val skeleton = dashboardRepository.load()
        val events = flowStateHolder(order.flow.map { sections -> sections.map(::event) }, order.current.map(::event))
        structure.publish(DashboardEntry.ProductsSection(DashboardWidgetMapper.toWidget(skeleton), events))
        skeleton.instantOnboarding?.let { dashboardQueue.enqueue(QueueItem.InstantOnboarding(it)) }
    }

    override suspend fun load() = dashboardRepository.load()

    // The home screen draws OpenEvent as the shortcuts, RetryEvent as the last operations and DismissEvent as the
    // marketing banner.
    private fun event(section: DashboardSection): DashboardEntry.DashboardEvent = when (section) {
        DashboardSection.SHORTCUTS -> DashboardEntry.DashboardEvent.OpenEvent
        DashboardSection.HISTORY -> DashboardEntry.DashboardEvent.RetryEvent
        DashboardSection.BANNER -> DashboardEntry.DashboardEvent.DismissEvent
    }
}
