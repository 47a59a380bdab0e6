/*
 * Holds the drawer's two lists: a content list of summary rows and a button list. The
 * account-number row lives in a state holder that can change, so the content list is built as
 * state from that holder's flow. Every other row is fixed when Content is constructed.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer

import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class DrawerModel(val content: Content, val buttons: Buttons) {
    class Content(
        private val header: ButtonHeader,
        private val recipient: MultiTitleRow,
        private val sender: MultiTitleRow?,
        private val transferTitle: MultiTitleRow,
        val accountNumber: StateHolder<*>,
    ) : ItemListModel(
        FlowFactory.createStateFromFlow(
            accountNumber.flow.mapLatest {
                /**
                 * The list is rebuilt on each new account-number row, in the order header,
                 * recipient, account number, sender, transfer title. listOfNotNull drops a null
                 * sender row or a null account row, so the list can have three, four or five
                 * items.
                 */
                listOfNotNull(header, recipient, it, sender, transferTitle)
            },
            listOfNotNull(header, recipient, accountNumber.current, sender, transferTitle)
        )
    )

    class Buttons(private val proceed: Button, private val dismiss: Button) : ItemListModel(
        listOf(proceed, dismiss)
    )
}
