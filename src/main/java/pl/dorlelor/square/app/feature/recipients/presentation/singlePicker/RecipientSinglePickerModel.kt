/*
 * Holds the single recipient picker's screen state: an optional search field, a state holder
 * around the recipient list so the list can be swapped after the model is built, and an optional
 * full-screen announcement. The nested list type flattens its optional parts and its two row lists
 * into the one ordered item list the list widget reads.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.singlePicker

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow

data class RecipientSinglePickerModel(
    val searchInput: TextInputModel?,
    val recipientList: StateHolder<RecipientList>,
    val fullScreenInfotip: AnnouncementContent?
) {
    data class RecipientList(
        private val infotip: BorderedTextItem?,
        private val noRecipientsText: TaggedFlagRow?,
        private val popularRecipientsHeader: ButtonHeader?,
        val popularRecipients: List<Any>,
        private val definedRecipientsHeader: ButtonHeader?,
        val definedRecipients: List<Any>
    ) : ItemsProvider {
        /**
         * Computed once when the list is created, in a fixed order: infotip, no-recipients row,
         * popular header, popular rows, defined header, defined rows, with null parts skipped. For
         * example, no infotip, no empty row, both headers, 2 popular rows and 3 defined rows give
         * 7 items. Showing different rows means building a new RecipientList.
         */
        override val items = mutableListOf<Any>().also {
            if (infotip != null) it.add(infotip)
            if (noRecipientsText != null) it.add(noRecipientsText)
            if (popularRecipientsHeader != null) it.add(popularRecipientsHeader)
            it.addAll(popularRecipients)
            if (definedRecipientsHeader != null) it.add(definedRecipientsHeader)
            it.addAll(definedRecipients)
        }.toList()
    }
}
