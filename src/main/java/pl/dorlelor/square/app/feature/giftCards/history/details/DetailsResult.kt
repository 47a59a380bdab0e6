/*
 * Outcome of an interaction: Empty when nothing follows, or Loaded carrying the purchase details
 * screen to open next.
 */
package pl.dorlelor.square.app.feature.giftCards.history.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardBuyDetailsScreen

sealed class DetailsResult : CommonMarker {
    object Empty : DetailsResult()

    class Loaded(val presentation: GiftCardBuyDetailsScreen) : DetailsResult()
}
