/*
 * Possible outcomes of a history list interaction: open details for a given details screen, or
 * close the screen.
 */
package pl.dorlelor.square.app.feature.giftCards.history.list

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.giftCards.history.details.GiftCardHistoryDetailsScreen

sealed class GiftCardsHistoryListAction : CommonMarker {
    data class Detail(val presentation: GiftCardHistoryDetailsScreen) : GiftCardsHistoryListAction()
    object Close : GiftCardsHistoryListAction()
}
