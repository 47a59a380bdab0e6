/*
 * Loads debit cards, credit card contracts and the virtual card offer count at the same time. It
 * then builds a summary of cards that can still add mobile payments, along with the offer proposal
 * for each card kind. A card qualifies when it is ACTIVE or IN_PREPARATION and has
 * MOBILE_PAYMENT_ADD permission. It must also have no mobile payment token for which the virtual
 * card repository's issueCard returns true.
 */
package pl.dorlelor.square.app.feature.card.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.mobilepayments.MobilePaymentsInactiveCardsSummary
import pl.dorlelor.square.app.feature.mobilepayments.repository.VirtualCardRepository
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

class MobilePaymentOffersUseCase(
    private val debitCardsRepository: CardRepository,
    private val creditCardsRepository: CardApi,
    private val offerRepository: ProposalHubRepository,
    private val mobilePaymentsRepository: VirtualCardRepository,
) : NoArgUseCase<MobilePaymentsInactiveCardsSummary> {

    /**
     * Inside coroutineScope, if any of the three loads throws, the others are cancelled and the
     * exception leaves execute, so no partial summary is built.
     */
    override suspend fun execute(): MobilePaymentsInactiveCardsSummary = coroutineScope {
        val debitCardsDeferred = async { debitCardsRepository.getCards() }
        val creditCardsDeferred = async { creditCardsRepository.getProducts() }
        val offerDeferred = async { offerRepository.countOffers(OfferType.VIRTUAL_CARD) }

        // The await order does not delay anything, since all three loads are already running.
        val debitCardsData = debitCardsDeferred.await()
        val creditCardsData = creditCardsDeferred.await()
        val offerData = offerDeferred.await()

        buildOfferBundle(
            debitCardsData = debitCardsData,
            creditCardsData = creditCardsData,
            offerData = offerData
        )
    }

    private suspend fun buildOfferBundle(
        debitCardsData: Cards,
        creditCardsData: CreditCardContracts,
        offerData: OfferDetails,
    ): MobilePaymentsInactiveCardsSummary {
        val inactiveDebitCards = debitCardsData.cards.filter { isCardEligible(it) }
        val inactiveDebitCardOffer = offerData.findOfferProposal(OfferTabType.VIRTUAL_DEBIT_CARD)
        // Credit contracts with no card are dropped by mapNotNull before the same eligibility
        // filter used for debit cards.
        val inactiveCreditCards = creditCardsData.list.mapNotNull { it.card }.filter { isCardEligible(it) }
        val inactiveCreditCardOffer = offerData.findOfferProposal(OfferTabType.VIRTUAL_CREDIT_CARD)

        return MobilePaymentsInactiveCardsSummary(
            debitCards = inactiveDebitCards,
            virtualDebitCardOffer = inactiveDebitCardOffer,
            creditCards = inactiveCreditCards,
            virtualCreditCardOffer = inactiveCreditCardOffer,
        )
    }

    /**
     * Gives the proposal of the first tab whose type matches, or null when no tab of that type
     * exists.
     */
    private fun OfferDetails.findOfferProposal(type: OfferTabType) = this
        .tabs
        .firstOrNull { it.type == type }
        ?.proposal

    /**
     * For example, an ACTIVE card with the permission and no mobile payments is eligible, while an
     * IN_PREPARATION card without the permission is not. The && short-circuit skips the repository
     * lookup for cards whose status fails.
     */
    private suspend fun isCardEligible(card: Card): Boolean {
        val eligibleCardStatus = hasActiveMobilePaymentCard(card, Card.Status.ACTIVE)
                || hasActiveMobilePaymentCard(card, Card.Status.IN_PREPARATION)

        return eligibleCardStatus && !hasMobilePayments(card)
    }

    private fun hasActiveMobilePaymentCard(card: Card, status: Card.Status) =
        card.status == status && card.hasPermission(ActionType.MOBILE_PAYMENT_ADD)

    /**
     * A null mobilePayments list counts as empty and gives false. Tokens are checked one at a
     * time, and the first token for which issueCard returns true stops the search.
     */
    private suspend fun hasMobilePayments(card: Card): Boolean = card.mobilePayments.orEmpty()
        .flatMap(MobilePayment::tokens).any { mobilePaymentToken ->
            mobilePaymentsRepository.issueCard(mobilePaymentToken, card.issuer)
        }
}
