/*
 * Groups the CAF details rows into two list sections and exposes them as the holder's items, with
 * the action section shown above the info section.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class CafDetailsSections(
    private val actionSection: ActionSection,
    private val infoSection: InfoSection
) : ItemsHolder {

    /**
     * Built once, and the order of adds sets display order.
     */
    private val sections = buildList {
        add(actionSection)
        add(infoSection)
    }

    override val items get() = sections

    /**
     * The option is null when the mapper finds no REVOKE permission, and it is passed into the
     * list as is.
     */
    class ActionSection(
        private val header: MultiTitleRow,
        private val option: ImageDescriptionOption?
    ) : ItemList(listOf(header, option))

    /**
     * Rows keep constructor order with account rows appended last; owner and accountsHeader may be
     * null and still occupy their place in the list.
     */
    class InfoSection(
        private val header: ButtonHeader,
        private val entity: MultiTitleRow,
        private val status: MultiTitleRow,
        private val dateGranted: MultiTitleRow,
        private val activeUntil: MultiTitleRow,
        private val owner: MultiTitleRow?,
        private val accountsHeader: ButtonHeader?,
        private val accounts: List<MultiTitleRow>
    ) : ItemList(listOf(header, entity, status, dateGranted, activeUntil, owner, accountsHeader) + accounts)
}
