/*
 * After any completed result of a CardAction.EditCard, successful or not, publishes
 * OperationStarted carrying the action itself, and other actions and results are ignored.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class TransactionEventPostprocessor(
    private val eventRepository: EventBus
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        if (result is ConfirmationResult.CompletedResult && action is FeatureAction.CardAction.EditCard) {
            eventRepository.publish(EventBusEvent.AuthorizationOperationEvent.OperationStarted(action))
        }
    }
}
