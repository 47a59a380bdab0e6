/*
 * List model whose items are fixed at construction to the header followed by the search input, in
 * that order.
 */
package pl.dorlelor.square.app.feature.giftCards.history.list

import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputItem

data class GiftCardsHistoryListModel(
    val header: ButtonHeader,
    val search: InputItem,
) : ItemListModel(items = listOf(header, search))
