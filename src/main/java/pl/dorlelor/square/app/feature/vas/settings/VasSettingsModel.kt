/*
 * Holds the VAS settings sections and exposes them as a flat list of item lists. The list is fixed
 * when the model is constructed, in an order that differs from the constructor parameters. Each
 * section class likewise builds its rows once, in its ItemList superclass call.
 */
package pl.dorlelor.square.app.feature.vas.settings

import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

data class VasSettingsModel(
    val accountSection: AccountSection?,
    val invoicesSection: InvoicesSection? = null,
    val complaintsSection: ComplaintsSection,
    val changeServiceStatusSection: ChangeServiceStatusSection
) : ItemsHolder {

    // Sections in display order; missing optional sections are skipped.
    private val sections: List<ItemList> = buildList {
        // Example: with only accountSection null, the items are change status, invoices, then
        // complaints. With both optional sections null, they are just change status and then
        // complaints.
        accountSection?.let { add(it) }
        add(changeServiceStatusSection)
        invoicesSection?.let { add(it) }
        add(complaintsSection)
    }

    /**
     * Returns the list built at construction; copy() yields a new model and so a new list.
     */
    override val items get() = sections

    data class AccountSection(
        val header: ButtonHeader,
        val text: SecondaryTextRow,
        val account: CheckableListItem
    ) : ItemList(buildList {
        add(header)
        add(text)
        add(account)
    })

    /**
     * Rows are header, text, the infotip when present, then status, so a null infotip shortens the
     * section to three rows.
     */
    data class ChangeServiceStatusSection(
        val header: ButtonHeader,
        val text: SecondaryTextRow,
        val infotip: BorderedTextItem? = null,
        val status: CheckableListItem
    ) :
        ItemList(buildList {
            add(header)
            add(text)
            infotip?.let { add(it) }
            add(status)
        })

    data class InvoicesSection(
        val itemControl: ImageDescriptionOption
    ) : ItemList(listOf(itemControl))

    data class ComplaintsSection(
        val itemControl: ImageDescriptionOption
    ) : ItemList(listOf(itemControl))

    /**
     * The sections under the argument names the tickets settings presenter passes: title is the header, description
     * the text under it, item the section's row.
     */
    companion object {
        fun AccountSection(title: ButtonHeader, description: SecondaryTextRow, item: CheckableListItem) =
            AccountSection(header = title, text = description, account = item)

        // Never sets infotip, so sections made this way always have three rows.
        fun ChangeServiceStatusSection(title: ButtonHeader, description: SecondaryTextRow, item: CheckableListItem) =
            ChangeServiceStatusSection(header = title, text = description, status = item)

        fun InvoicesSection(item: ImageDescriptionOption) = InvoicesSection(itemControl = item)

        fun ComplaintsSection(item: ImageDescriptionOption) = ComplaintsSection(itemControl = item)
    }
}
