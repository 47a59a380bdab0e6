package pl.dorlelor.square.app.feature.mobilepayments

import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

/**
 * This class container needed info about inactive cards
 * */
data class MobilePaymentsInactiveCardsSummary(
    val debitCards: List<PaymentCard>,
    val virtualDebitCardOffer: OfferProposal?,
    val creditCards: List<PaymentCard>,
    val virtualCreditCardOffer: OfferProposal?,
)
