package pl.dorlelor.square.app.feature.dashboard.queue

import kotlinx.coroutines.CompletableDeferred
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse
import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType

/**
 * Lower priority values are taken first by DashboardQueue, and equal priorities leave in insertion
 * order.
 */
sealed class QueueItem private constructor(
    val priority: Int
) {
    // Completed once the item has been handled, releasing the queue for the next one
    private val signal = CompletableDeferred<Unit>()

    suspend fun await() = signal.await()
    fun complete() {
        signal.complete(Unit)
    }

    override fun toString(): String {
        return this::class.simpleName?.substringAfterLast("$").toString()
    }

    class Idle : QueueItem(priority = 0)
    class Onboarding(val onboarding: OnboardingResponse) : QueueItem(priority = 1)
    class InstantOnboarding(val instantOnboardingItem: InstantOnboardingItem) : QueueItem(priority = 2)
    class SecurityBanner(val fetchedSecurityBanner: Pair<BannerContent, BannerPlacementType>) : QueueItem(priority = 3)
    class Pending : QueueItem(priority = 4)
    class Dismissed : QueueItem(priority = 5)
    /**
     * A single shared instance, so its signal completes only once and later awaits return
     * immediately.
     */
    data object BottomBanner : QueueItem(priority = 6)

    // The side effects the dashboard presenter queues and handles by these names: the notification
    // permission request and the pending navigation are enqueued on attach; an alert, a popup and a
    // marketing banner wait their turn beside the security banner, at its priority.
    class NotificationPermission : QueueItem(priority = 5)
    class PendingNavigation : QueueItem(priority = 4)
    class Alert : QueueItem(priority = 3)
    class Popup : QueueItem(priority = 3)
    class MarketingBanner(val banner: Pair<BannerContent, BannerPlacementType>) : QueueItem(priority = 3)
}
