/*
 * Holds the screen's list section, and wraps each mapped request as a one-item ItemList so it can
 * sit among list entries.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active

import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem

class ReceivedListState(
    val transferRequests: EmptyStateSection,
) {
    class TransferListItem(private val item: CaptionedOptionItem): ItemList(listOf(item))
}
