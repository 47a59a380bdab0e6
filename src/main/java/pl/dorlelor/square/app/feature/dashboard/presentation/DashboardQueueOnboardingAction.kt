/*
 * Opens onboarding for a queued item by building an initiator from the item's onboarding response,
 * registering a handler that completes the item, then navigating. The item must be a
 * QueueItem.Onboarding, or the cast throws.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.common.presentation.PresentationHandlers
import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem
import pl.dorlelor.square.lib.Navigator

internal class DashboardQueueOnboardingAction(
    private val item: QueueItem,
) : (AppComponent, Navigator) -> Unit {

    override fun invoke(factory: AppComponent, router: Navigator) {
        factory.createOnboarding((item as QueueItem.Onboarding).onboarding).also { initiator ->
            PresentationHandlers.register(initiator) {
                item.complete()
            }

            router.navigateToOnboarding(initiator)
        }
    }

}
