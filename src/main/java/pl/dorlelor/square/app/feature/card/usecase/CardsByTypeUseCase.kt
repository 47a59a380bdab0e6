/*
 * Loads cards for a CardTypeRequest through changeCardType and stores the default debit card in
 * BillingsStatementsFlowRepository. It then returns the full, unfiltered list. If no debit card is
 * flagged, the holder is left as it was and is not cleared.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardTypeRequest
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.repository.CardRepository

class CardsByTypeUseCase(
    private val cardsRepository: CardRepository,
    private val defaultProductHolderRepository: BillingsStatementsFlowRepository,
) : ParamSuspendUseCase<CardTypeRequest, Cards> {

    override suspend fun execute(params: CardTypeRequest): Cards {
        val cards: Cards = cardsRepository.changeCardType(params)
        // Only the first DebitCard with isDefault set becomes the default product. Other card
        // kinds are never picked, even when flagged.
        val defaultDebitCard = cards.cards.firstNotNullOfOrNull {
            // takeIf yields the card or null, and the safe cast narrows it to DebitCard, so
            // firstNotNullOfOrNull stops at the first match and returns null for an empty list.
            it.takeIf { it is Card.DebitCard && it.isDefault } as? Card.DebitCard?
        }

        defaultDebitCard?.let {
            defaultProductHolderRepository.updateState(it)
        }

        return cards
    }
}
