/*
 * Screen model for the active tab: the add button above the request section. TransferRowState
 * wraps one captioned row as a one-item list, so each request forms its own list.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active

import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption

class ActiveTransferScreen(
    val addButton: ImageDescriptionOption,
    val transferRequests: EmptyStateSection
) {
    class TransferRowState(private val item: CaptionedOptionItem) : ItemList(listOf(item))
}
