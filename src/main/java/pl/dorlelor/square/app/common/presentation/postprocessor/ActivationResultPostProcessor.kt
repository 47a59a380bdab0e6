/*
 * Maps a confirmation action to an event-bus event after authorization. Only
 * FeatureAction.Confirmation actions are handled, and the ConfirmationResult is ignored.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class ActivationResultPostProcessor(private val eventRepository: EventBus) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        if (action is FeatureAction.Confirmation) { publishResultEvent(action) }
    }

    private fun publishResultEvent(confirmation: FeatureAction.Confirmation) {
        // Rejected and Confirmed are compared by equality; any other Confirmation value matches
        // neither branch, so no event is published for it.
        when {
            confirmation == FeatureAction.Confirmation.Rejected ->
                eventRepository.publish (EventBusEvent.ConfirmationEvent.Rejected)
            confirmation == FeatureAction.Confirmation.Confirmed ->
                eventRepository.publish(EventBusEvent.ConfirmationEvent.Confirmed)
        }
    }
}
