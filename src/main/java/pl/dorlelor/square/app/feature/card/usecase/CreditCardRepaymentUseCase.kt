/*
 * Sends a repayment to CardApi.repayCreditCard, taking the card id and request from
 * CreditCardRepaymentUseCaseParams, and returns the TransferSavedResponse exactly as the API gives
 * it.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse

class CreditCardRepaymentUseCase(
    private val creditCardsRepository: CardApi
) : ParamSuspendUseCase<CreditCardRepaymentUseCaseParams, TransferSavedResponse> {

    override suspend fun execute(params: CreditCardRepaymentUseCaseParams): TransferSavedResponse =
        creditCardsRepository.repayCreditCard(
            creditCardId = params.cardId,
            request = params.request
        )
}
