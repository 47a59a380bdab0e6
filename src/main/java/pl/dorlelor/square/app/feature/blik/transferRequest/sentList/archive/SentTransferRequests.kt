/*
 * Wraps the screen's list section; each row is an item list holding exactly one captioned option
 * item.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive

import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem

class SentTransferRequests(
    val transferRequests: EmptyStateSection
) {
    class SentTransferRequestItem(private val item: CaptionedOptionItem) : ItemList(listOf(item))
}
