/*
 * Refreshes the dashboard from the stored skeleton, feeding the presenter's side-effect queue and
 * its products section state in a fixed order.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.feature.banking.domain.BankingMode
import pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse
import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem
import pl.dorlelor.square.app.feature.onboarding.OnboardingFeature

class DashboardPresenterRefreshAction(
    private val presenter: DashboardPresenter2,
) {

    suspend fun runWith(scope: CoroutineScope) {
        val skeleton = presenter.dashboardSkeletonRepository.load()
        // Onboarding is queued only when the skeleton requires it and the service reports it
        // incomplete; a null response from switching to DEFAULT banking mode queues nothing.
        if (skeleton.requiredAction == OnboardingFeature.ONBOARDING && !presenter.onboardingService.isCompleted()) {
            (presenter.bankingRepository.setBankingMode(BankingMode.DEFAULT) as OnboardingResponse?)?.let { response ->
                presenter.dashboardSideEffectsPriorityQueue.enqueue(QueueItem.Onboarding(response))
            }
        }

        val widget = DashboardWidgetMapper.toWidget(skeleton)
        // isNullOrEmpty also covers a null widget, so a skeleton with no usable tabs marks
        // products loaded right here.
        if (widget?.tabs.isNullOrEmpty()) {
            presenter.markProductsLoaded()
        }

        presenter.availableLimit.writeCurrent(DashboardEntry.ProductsSection(widget, presenter.dashboardElementsFlow))

        // Instant onboarding is queued last, after the products section has been published.
        skeleton.instantOnboarding?.let {
            presenter.dashboardSideEffectsPriorityQueue.enqueue(QueueItem.InstantOnboarding(it))
        }
    }
}
