/*
 * Defines the gift card interactions; ShowCard carries the card that the available-cards
 * presentation turns into a buy-details screen.
 */
package pl.dorlelor.square.app.feature.giftCards.available

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel

sealed class GiftCardAction : ActionItem {

    class ShowCard(
        val card: GiftCardModel
    ) : GiftCardAction()
}
