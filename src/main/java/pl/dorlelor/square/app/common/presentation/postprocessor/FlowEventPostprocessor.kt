/*
 * On any completed result of NavigationAction.Back, with no success check, publishes DialogShown
 * to the event bus, and every other action or result type is ignored.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class FlowEventPostprocessor(
    private val eventRepository: EventBus
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        if (result is ConfirmationResult.CompletedResult && action is FeatureAction.NavigationAction.Back) {
            eventRepository.publish(EventBusEvent.DialogEvent.DialogShown)
        }
    }
}
