/*
 * Pairs the credit card id with its repayment request for CreditCardRepaymentUseCase.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentRequest

data class CreditCardRepaymentUseCaseParams(
    val cardId: String,
    val request: CreditCardRepaymentRequest
)
