/*
 * Actions the details screen can emit; RetryAction carries the card to be bought again.
 */
package pl.dorlelor.square.app.feature.giftCards.history.details

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel

sealed class GiftCardAction : ActionItem {
    class RetryAction(val card: GiftCardModel) : GiftCardAction()
}
