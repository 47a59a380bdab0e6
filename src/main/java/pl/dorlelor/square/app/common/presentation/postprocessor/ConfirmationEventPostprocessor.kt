/*
 * On any completed result of CancelAction.Cancel, successful or not, publishes LoginCompleted to
 * the event bus, and other actions or non-completed results publish nothing.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class ConfirmationEventPostprocessor(
    private val eventRepository: EventBus
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        if (result is ConfirmationResult.CompletedResult && action is FeatureAction.CancelAction.Cancel) {
            eventRepository.publish(EventBusEvent.LoginEvent.LoginCompleted)
        }
    }
}
