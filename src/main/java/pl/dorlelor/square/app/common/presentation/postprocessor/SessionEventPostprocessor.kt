/*
 * On any completed result of a RecipientAction, with no success check, publishes ScreenClosed to
 * the event bus, and other actions or non-completed results publish nothing.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class SessionEventPostprocessor(
    private val eventRepository: EventBus
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        if (result is ConfirmationResult.CompletedResult && action is FeatureAction.RecipientAction) {
            eventRepository.publish(EventBusEvent.ScreenEvent.ScreenClosed)
        }
    }
}
