/*
 * Publishes an account proxy selection event after a DeleteProxy action completes. Both conditions
 * must hold, so any other result or action type is ignored; the event carries the action's
 * accountId and proxyId.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class ActivationEventPostProcessor(private val eventRepository: EventBus) : AuthorizationPostProcessor {
    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        if (result is ConfirmationResult.CompletedResult && action is FeatureAction.DeleteProxy) {
            eventRepository.publish(EventBusEvent.AccountEvent.AccountProxySelected(action.accountId, action.proxyId))
        }
    }
}
