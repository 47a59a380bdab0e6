/*
 * Forwards the account and card from CardPinParams to getDebitCardDetails, which in
 * CardRepositoryImpl turns keep-the-change off and then returns the reloaded account details.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.card.repository.CardRepository

class CardPinUpdateUseCase(
    private val cardsRepository: CardRepository
) : ParamSuspendUseCase<CardPinParams, AccountDetails> {

    override suspend fun execute(params: CardPinParams) =
        cardsRepository.getDebitCardDetails(
            params.account,
            params.card
        )
}
