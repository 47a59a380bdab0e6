/*
 * Opens the rate-feedback screen for a queued item: an initiator is created, a handler that
 * completes the item is registered for it through PresentationHandlers, and only then does the
 * router navigate.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.common.presentation.PresentationHandlers
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem
import pl.dorlelor.square.lib.Navigator

internal class DashboardQueueRateAction(
    private val item: QueueItem,
) : (AppComponent, Navigator) -> Unit {

    override fun invoke(factory: AppComponent, router: Navigator) {
        factory.createRateFeedback().also { initiator ->
            PresentationHandlers.register(initiator) {
                item.complete()
            }

            router.navigateToRateFeedback(initiator)
        }
    }

}
