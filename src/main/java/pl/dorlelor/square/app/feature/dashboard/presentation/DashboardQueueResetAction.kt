package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem

internal class DashboardQueueResetAction(
    private val presenter: DashboardPresenter2,
    private val item: QueueItem,
) : () -> Unit {

    override fun invoke() {
        // Loading status is cleared before the item completes.
        presenter.loadingStatusFlow.value = null
        item.complete()
    }

}
