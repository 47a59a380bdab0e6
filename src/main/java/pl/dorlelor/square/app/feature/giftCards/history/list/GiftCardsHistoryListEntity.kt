/*
 * Ids attached to list rows: one per history item, carrying that item, and one for the search
 * input.
 */
package pl.dorlelor.square.app.feature.giftCards.history.list

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList

sealed class GiftCardsHistoryListEntity : ActionItem {
    data class Detail(val transaction: GiftCardsHistoryList.Item) : GiftCardsHistoryListEntity()
    object SearchEntity : GiftCardsHistoryListEntity()
}
