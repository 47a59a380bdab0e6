/*
 * Holds the inactive card list's parts and flattens them into one ordered item list: the header,
 * the description, the debit section, the credit section, then the info box. Each section is its
 * title, then its empty flag when present, then its rows.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList

import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.table.TableTitleModel

data class InactiveCardListModel(
    val header: ButtonHeader,
    val description: AbstractTextRow,
    val debitCardsHeader: TableTitleModel,
    val debitCardList: List<ListEntry>,
    val debitCardListEmpty: TaggedFlagRow?,
    val creditCardsHeader: TableTitleModel,
    val creditCardList: List<ListEntry>,
    val creditCardListEmpty: TaggedFlagRow?,
    val info: AccordionInfoBoxModel,
) : ItemsProvider {
    /**
     * Built once at construction from the constructor values, and it fixes the item order. A null
     * empty flag is skipped, so a section with cards gets no flag row.
     */
    override val items: List<StateProvider> =
        buildList {
            add(header)
            add(description)

            // Add debit cards header and contents
            add(debitCardsHeader)
            debitCardListEmpty?.let { add(it) }
            addAll(debitCardList)

            // Add credit cards header and contents
            add(creditCardsHeader)
            creditCardListEmpty?.let { add(it) }
            addAll(creditCardList)

            add(info)
        }

    /**
     * Returns the same list as items.
     */
    val entries: List<StateProvider>
        get() = items
}
