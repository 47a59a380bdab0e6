package pl.dorlelor.square.app.feature.mobilepayments

import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

/**
 * This class container needed info about inactive cards
 * */
data class MobilePaymentsInactiveCardsSummary(
    val debitCards: List<Card.DebitCard>,
    val virtualDebitCardOffer: OfferProposal?,
    val creditCards: List<Card.CreditCard>,
    val virtualCreditCardOffer: OfferProposal?,
)
