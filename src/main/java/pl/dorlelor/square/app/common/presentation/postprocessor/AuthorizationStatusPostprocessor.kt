/*
 * Maps the RegisterTransactionAction variants to transaction events on the bus and ignores every
 * other action.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class AuthorizationStatusPostprocessor(
    private val eventRepository: EventBus
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        // The result is never read: Skip, Confirm and Registered publish whatever the
        // ConfirmationResult is, even when it is not completed.
        when (action) {
            is FeatureAction.RegisterTransactionAction -> handleStatus(status = action)
            else -> Unit
        }
    }

    /**
     * Takes the already narrowed action, and any RegisterTransactionAction variant other than the
     * three matched below publishes nothing.
     */
    private fun handleStatus(status: FeatureAction.RegisterTransactionAction) {
        when (status) {
            // Skip and Confirm are compared by equality. Registered is matched by type and
            // forwards its model.
            FeatureAction.RegisterTransactionAction.Skip -> eventRepository.publish(EventBusEvent.TransactionEvent.TransactionCancelled)
            FeatureAction.RegisterTransactionAction.Confirm -> eventRepository.publish(EventBusEvent.TransactionEvent.TransactionStarted)
            is FeatureAction.RegisterTransactionAction.Registered -> eventRepository.publish(EventBusEvent.TransactionEvent.TransactionRegistered(status.model))
            else -> Unit
        }
    }
}
