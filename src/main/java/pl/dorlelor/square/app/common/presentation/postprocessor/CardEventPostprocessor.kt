package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class CardEventPostprocessor(
    private val eventRepository: EventBus
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        // Load, EditTransfer and SaveTransfer all publish the same PaymentCompleted after
        // any completed result, with no success check. The basket's payment confirmed with the PIN runs under its
        // PaymentsBasket name (the one its result is mapped by).
        if (result is ConfirmationResult.CompletedResult && (action is FeatureAction.Load || action is FeatureAction.PaymentsBasket || action is FeatureAction.EditTransfer || action is FeatureAction.SaveTransfer)) {
            eventRepository.publish(EventBusEvent.PaymentEvent.PaymentCompleted)
        }
    }
}
