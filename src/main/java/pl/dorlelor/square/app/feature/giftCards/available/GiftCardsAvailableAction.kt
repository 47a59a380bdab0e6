/*
 * Outcomes of an interaction on the available gift cards list: PresentationAction wraps a
 * buy-details screen, and Idle is what the fallback for unhandled interactions supplies.
 */
package pl.dorlelor.square.app.feature.giftCards.available

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardBuyDetailsScreen

sealed class GiftCardsAvailableAction : CommonMarker {

    object Idle : GiftCardsAvailableAction()

    class PresentationAction(
        val presentation: GiftCardBuyDetailsScreen
    ) : GiftCardsAvailableAction()
}
