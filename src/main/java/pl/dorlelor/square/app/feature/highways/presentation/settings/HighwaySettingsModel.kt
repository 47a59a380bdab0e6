/*
 * Holds the settings screen as up to four list sections and exposes them to the list widgets
 * through ItemsHolder.items in a fixed order. Each section passes its rows to ItemList in display
 * order: header, description, then its row if it has one.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowActionModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

data class HighwaySettingsModel(
    private val accountSection: AccountSection?,
    private val changeServiceStatusSection: ChangeServiceStatusSection,
    private val invoicesSection: InvoicesSection,
    private val complaintsSection: ComplaintsSection,
) : ItemsHolder {

    /**
     * listOfNotNull drops a null account section, so this list has three or four entries, always
     * in the order account, status, invoices, complaints.
     */
    val sections: List<ItemList> = listOfNotNull(
        accountSection,
        changeServiceStatusSection,
        invoicesSection,
        complaintsSection,
    )

    /**
     * Returns the same list that was built at construction.
     */
    override val items: List<ItemList> get() = sections

    /**
     * This is the only nullable section in the model; the mapper leaves it out when the service is
     * not active or no account was fetched.
     */
    data class AccountSection(
        private val header: ButtonHeader,
        private val description: SecondaryTextRow,
        private val account: CheckableListItem,
    ) : ItemList(listOf(header, description, account))

    data class ChangeServiceStatusSection(
        private val header: ButtonHeader,
        private val description: SecondaryTextRow,
        private val status: CheckableListItem,
    ) : ItemList(listOf(header, description, status))

    data class InvoicesSection(
        private val header: ButtonHeader,
        private val description: SecondaryTextRow,
        private val contact: ListRowActionModel,
    ) : ItemList(listOf(header, description, contact))

    data class ComplaintsSection(
        private val header: ButtonHeader,
        private val description: SecondaryTextRow,
    ) : ItemList(listOf(header, description))

}
