/*
 * Requests the multi-currency card type from the card repository and returns only the debit cards
 * whose permitted operations allow setting or managing multi-currency.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardTypeRequest
import pl.dorlelor.square.app.feature.card.repository.CardRepository

/**
 * Returns the multi-currency cards that allow setting or managing multi-currency
 */
class MultiCurrencyCardsUseCase(
    private val cardsRepository: CardRepository,
) : NoArgUseCase<List<Card.DebitCard>> {

    override suspend operator fun invoke(): List<Card.DebitCard> {
        // A card with either permission is kept, and one with both is kept once. The result is an
        // empty list when no card qualifies.
        return cardsRepository.changeCardType(CardTypeRequest.MULTICURRENCY).cards.filter { card ->
            card.permittedOperations.contains(ActionType.SET_MULTI_CURRENCY) ||
                    card.permittedOperations.contains(ActionType.MANAGE_MULTI_CURRENCY)
        }
    }
}
