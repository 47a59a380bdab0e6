/*
 * Passes a MoneyBoxAmountParams to updateDebitCardLimit, unwrapping params.amount to its inner
 * amount. It returns the account details that the repository reloads after the edit.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.card.repository.CardRepository

class CardLimitUpdateUseCase(
    private val cardsRepository: CardRepository
) : ParamSuspendUseCase<MoneyBoxAmountParams, AccountDetails> {

    override suspend fun execute(params: MoneyBoxAmountParams) =
        cardsRepository.updateDebitCardLimit(
            params.account,
            params.card,
            params.amount.amount
        )
}
