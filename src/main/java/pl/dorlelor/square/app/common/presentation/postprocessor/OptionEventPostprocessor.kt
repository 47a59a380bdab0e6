/*
 * Publishes deposit events: DepositCreated from the data carried by a completed Create action, and
 * ProductOpened with the changed deposit after a successful EditDeposit.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.utils.ConfirmationUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails

class OptionEventPostprocessor(
    private val eventRepository: EventBus
) : AuthorizationPostProcessor {

    /**
     * The two checks are independent. The EditDeposit branch needs no completed-result check, only
     * isSuccessful. It takes depositsEdit from a ConfirmationDetails response and falls back to a
     * response that is itself DepositDetails. If both are null, nothing is published.
     */
    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        if (result is ConfirmationResult.CompletedResult && action is FeatureAction.DepositAction.Create) {
            val data = action.resultData
            eventRepository.publish(EventBusEvent.DepositEvent.DepositCreated(data.idOffer, data.depositName, data.idAcrmOffer, data.idAcrmSlider))
        }
        // A changed deposit's page shows the deposit as the bank answers it (DepositDetailsPresenter3 listens for it).
        if (action is FeatureAction.DepositAction.EditDeposit && ConfirmationUtils.isSuccessful(result)) {
            ((result.response as? ConfirmationDetails)?.response?.depositsEdit ?: result.response as? DepositDetails)
                ?.let { eventRepository.publish(EventBusEvent.ProductEvent.ProductOpened(it)) }
        }
    }
}
