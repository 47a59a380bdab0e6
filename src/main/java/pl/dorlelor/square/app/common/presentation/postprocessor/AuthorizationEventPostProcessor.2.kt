package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.ApplicationEvent
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class AuthorizationEventPostProcessor(
    private val eventRepository: EventBus,
) : AuthorizationPostProcessor {
    override suspend fun handle(
        result: ConfirmationResult,
        action: FeatureAction,
    ) {
        // Only a completed confirmation of a Spreadable authorization operation posts an event,
        // carrying the selected product's id. Other results and actions post nothing.
        if (result is ConfirmationResult.CompletedResult<*> && action is FeatureAction.AuthorizationOperation.Spreadable) {
            eventRepository.post(
                ApplicationEvent.AuthorizationOperationEvent.ProductSelected(action.summary.product.id),
            )
        }
    }
}
