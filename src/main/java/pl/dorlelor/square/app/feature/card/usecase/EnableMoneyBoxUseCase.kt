/*
 * Enables a money box by setting the related debit card's limit through the card repository; it
 * returns nothing and lets any repository exception reach the caller.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.card.repository.CardRepository

class EnableMoneyBoxUseCase(
    private val cardsRepository: CardRepository,
) : ParamSuspendUseCase<EnableMoneyBoxParams, Unit> {

    override suspend fun execute(params: EnableMoneyBoxParams) {
        // Only the amount property of Money is passed, as the limit for this account and card.
        cardsRepository.setDebitCardLimit(
            account = params.account,
            card = params.card,
            limit = params.amount.amount,
        )
    }
}
