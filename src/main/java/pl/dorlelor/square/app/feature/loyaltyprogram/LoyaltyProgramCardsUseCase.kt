/*
 * Builds the card list for the loyalty program screen. A card passed in is returned alone;
 * otherwise Mastercard debit cards and the cards inside credit contracts are fetched, both kept
 * only when ACTIVE or INACTIVE, then ordered. The ordering reads the billing flow repository's
 * current state value once per call. That value picks the default card by matching its code
 * against each card's account name.
 */
package pl.dorlelor.square.app.feature.loyaltyprogram

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.repository.CardRepository

class LoyaltyProgramCardsUseCase(
    private val cardsRepository: CardRepository,
    private val creditCardsRepository: CardApi,
    private val defaultProductHolderRepository: BillingsStatementsFlowRepository,
) : ParamSuspendUseCase<Card?, List<Card>> {
    private val allowedStatuses = listOf(Card.Status.ACTIVE, Card.Status.INACTIVE)

    override suspend fun execute(param: Card?): List<Card> {
        // A non-null param skips both repositories entirely, so the result is always a
        // single-element list in that case.
        return param?.let(::listOf) ?: loadCards()
    }

    private suspend fun loadCards(): List<Card> {
        val debitCards = cardsRepository
            .getIssuerCards(Card.Issuer.MASTERCARD)
            .cards
        val creditCards = creditCardsRepository
            .getCardsByIssuer(Card.Issuer.MASTERCARD)
            .list
            .mapNotNull(CreditCardContract::card)
            .filter { it.status in allowedStatuses }

        return orderCardsByDefault(
            cardsDebit = debitCards.filter { it.status in allowedStatuses },
            cardsCredit = creditCards,
        )
    }

    // The default product holder's card goes first, followed by the rest of its kind, then the other kind.
    private fun orderCardsByDefault(
        cardsDebit: List<Card.DebitCard>,
        cardsCredit: List<Card.CreditCard>,
    ): List<Card> {
        // Debit cards are searched before credit cards, so if both kinds share the matching
        // account name the debit card wins.
        val default = defaultProductHolderRepository
            .observeState()
            .value
            ?.code
            .let { code ->
                cardsDebit.firstOrNull { it.accountName == code } ?: cardsCredit.firstOrNull { it.accountName == code }
            }

        // When no default is found, this is false and debit cards lead.
        val isDefaultCredit = cardsCredit.any { it == default }

        val orderedCards = mutableListOf<Card?>()
        orderedCards += default
        // Example: debit [D1, D2], credit [C1] and default C1 give [C1, D1, D2]; with default D2
        // they give [D2, D1, C1].
        orderedCards += if (isDefaultCredit) {
            cardsCredit.filter { it != default } + cardsDebit
        } else {
            cardsDebit.filter { it != default } + cardsCredit
        }

        // Drops the leading null added when no card matched the default code.
        return orderedCards.toList().filterNotNull()
    }
}
