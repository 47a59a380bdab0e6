package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem

internal class DashboardQueueResetAction(
    private val presenter: DashboardPresenter2,
    private val item: QueueItem,
) : () -> Unit {

    override fun invoke() {
        // The onboarding banner is cleared before the item completes.
        presenter.instantOnboardingBannerFlow.value = null
        item.complete()
    }

}
