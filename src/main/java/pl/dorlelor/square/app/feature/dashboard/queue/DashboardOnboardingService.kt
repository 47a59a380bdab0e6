package pl.dorlelor.square.app.feature.dashboard.queue

import pl.dorlelor.square.app.feature.banking.domain.BankingMode
import pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse
import pl.dorlelor.square.app.feature.banking.repository.BankingRepository
import pl.dorlelor.square.app.feature.dashboard.repository.DashboardRepository
import pl.dorlelor.square.app.feature.onboarding.OnboardingFeature
import pl.dorlelor.square.app.onboarding.OnboardingService
import pl.dorlelor.square.app.onboarding.OnboardingStore

/**
 * The onboarding the dashboard asks for: when the dashboard's skeleton requires it and the session hasn't had it yet,
 * the banking onboarding (the answer to the default banking mode) is queued and the session marked done, as at login.
 */
class DashboardOnboardingService(
    private val dashboardRepository: DashboardRepository,
    private val bankingRepository: BankingRepository,
    private val dashboardQueue: DashboardQueue,
    private val onboardingStatus: OnboardingStore,
) : OnboardingService {

    override suspend fun refresh() {
        val skeleton = dashboardRepository.load()
        if (skeleton.requiredAction == OnboardingFeature.ONBOARDING && !onboardingStatus.isCompleted) {
            (bankingRepository.setBankingMode(BankingMode.DEFAULT) as OnboardingResponse?)?.let { response ->
                dashboardQueue.enqueue(QueueItem.Onboarding(response))
                onboardingStatus.setCompleted(true)
            }
        }
    }

    override fun isCompleted() = onboardingStatus.isCompleted
}
