/*
 * Builds the detail screen's list from two parts: a Details section (a header, the summary rows,
 * then a text input footer) followed by a row of up to two buttons. The model exposes these two
 * parts as its items. It acts as its own error source and container, and it names the footer input
 * as its only child, so errors are gathered from that input alone. Its details holder starts
 * empty.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class ReceivedDetailModel(
    val content: Details,
    val buttons: ButtonsRow,
) : ItemsHolder, ErrorSource, ErrorContainer {

    override val items: List<StateHolder> = listOf(content, buttons)

    override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()

    override val children get() = listOf(content.footer)

    // The model is its own error source.
    override val parent: ErrorSource = this

    /**
     * Joins the header, the summary's items in order, and then the footer into one list; footer
     * stays public so the model can name it as its child.
     */
    class Details(
        private val header: ButtonHeader,
        private val details: Summary,
        val footer: TextInputModel
    ) : ItemList(listOf(header) + details.items + footer)

    /**
     * Either button may be null; both are passed on in order, first then second.
     */
    class ButtonsRow(
        private val first: Button?,
        private val second: Button?,
    ) : ItemListModel(listOf(first, second))

    class Summary(
        private val infoTip: BorderedTextItem,
        private val senderName: MultiTitleRow,
        private val contactName: MultiTitleRow?,
        private val senderPhoneNumber: MultiTitleRow,
        private val amount: MultiTitleRow,
        private val dateReceived: MultiTitleRow,
        private val extra: MultiTitleRow?
    ) : ItemsProvider {
        /**
         * The order here is the display order; contactName and extra may be null, and listOf keeps
         * them as null entries rather than dropping them.
         */
        override val items = listOf(
            infoTip,
            senderName,
            contactName,
            senderPhoneNumber,
            amount,
            dateReceived,
            extra,
        )
    }
}
