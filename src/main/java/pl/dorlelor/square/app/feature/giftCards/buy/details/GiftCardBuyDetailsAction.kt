/*
 * Closed set of actions raised by the gift card step: confirm, cancel, the description's more/less
 * link (ShowInfo), and account creation carrying an offer.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.details

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

sealed class GiftCardBuyDetailsAction : ActionItem {

    object Confirm : GiftCardBuyDetailsAction()
    data class CreateAccount(val offer: OfferProposal) : GiftCardBuyDetailsAction()
    object Cancel : GiftCardBuyDetailsAction()
    object ShowInfo : GiftCardBuyDetailsAction()
}
