/*
 * Turns a finished authorization into event-bus notifications, chosen by the kind of FeatureAction
 * that was confirmed. process runs two independent checks in order. The first needs a completed
 * result that ConfirmationUtils reports as successful, and then takes at most one branch of the
 * when. The second fires for a Spreadable card action on any completed result. The injected
 * EventBus is the only state, and nothing is returned to the caller.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.utils.ConfirmationUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

/**
 * Maps BLIK actions to transfer events on the bus, only when the result is completed and
 * successful, and reports the product chosen in a completed Spreadable authorization.
 */
class AuthorizationEventPostprocessor(
    private val eventRepository: EventBus
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        // Both conditions must hold. Any other ConfirmationResult type, or a completed but
        // unsuccessful one, publishes nothing here, and actions not listed below fall to else.
        if (result is ConfirmationResult.CompletedResult && ConfirmationUtils.isSuccessful(result)) {
            when (action) {
                is FeatureAction.BlikAction.PhoneAssignment,
                is FeatureAction.BlikAction.IncomingRequestAction.IncomingRequests,
                is FeatureAction.BlikAction.IncomingRequestAction.Accept -> eventRepository.publish(EventBusEvent.TransferEvent.TransferHistoryOpened)
                is FeatureAction.BlikAction.IncomingRequestAction.Skip -> {
                    // Skip is the only branch that publishes two events, and they go out in this
                    // order: history first, then the form.
                    eventRepository.publish(EventBusEvent.TransferEvent.TransferHistoryOpened)
                    eventRepository.publish(EventBusEvent.TransferEvent.TransferFormOpened)
                }
                is FeatureAction.BlikAction.ChangeLimit -> eventRepository.publish(EventBusEvent.TransferEvent.TransferReviewed)
                // The settings list shows the limits: it is rebuilt (RefreshingEvents).
                is FeatureAction.SecurityAction.ChangeSecurityLimit -> eventRepository.publish(EventBusEvent.SettingsEvent.SettingsOpened)
                is FeatureAction.BlikAction.IncomingRequestAction.Dismissal -> eventRepository.publish(EventBusEvent.TransferEvent.TransferStarted)
                is FeatureAction.BlikAction.CreateCheque -> eventRepository.publish(EventBusEvent.TransferEvent.TransferCanceled)
                is FeatureAction.BlikAction.TransferRequestAction.Send -> eventRepository.publish(EventBusEvent.TransferEvent.TransferListOpened)
                is FeatureAction.BlikAction.TransferRequestAction.AcceptReceived -> eventRepository.publish(EventBusEvent.TransferEvent.TransferSelected(action.transferId))
                is FeatureAction.BlikAction.TransferRequestAction.RejectReceived -> eventRepository.publish(EventBusEvent.TransferEvent.TransferRetried)
                is FeatureAction.BlikAction.TransferRequestAction.CancelSent -> eventRepository.publish(EventBusEvent.TransferEvent.TransferDetails(action.transferId))
                is FeatureAction.BlikAction.TransferRequestAction.RepeatSent -> eventRepository.publish(EventBusEvent.TransferEvent.TransferReceiptRequested(action.transferId))
                else -> Unit
            }
        }
        // This check is separate from the success gate above, so a completed Spreadable result
        // publishes even when isSuccessful would be false. Spreadable matches no branch of the
        // when, so this is its only event here.
        if (result is ConfirmationResult.CompletedResult && action is FeatureAction.CardAction.Spreadable) {
            eventRepository.publish(
                EventBusEvent.AuthorizationOperationEvent.ProductSelected(action.summary.creditContractId),
            )
        }
    }
}
