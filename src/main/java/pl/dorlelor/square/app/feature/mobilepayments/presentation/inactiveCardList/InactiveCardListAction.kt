/*
 * Lists the actions that the inactive card list's widgets carry: dismissing the list, adding a
 * given card to mobile payments, and ordering a virtual card of a given type from an offer.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

sealed class InactiveCardListAction : ActionItem {

    object DismissAction : InactiveCardListAction()

    data class AddToMobilePayments(val card: Card) : InactiveCardListAction()

    data class OrderVirtualCard(
        val offer: OfferProposal,
        val virtualCardPickerType: CardType
    ) : InactiveCardListAction()
}
