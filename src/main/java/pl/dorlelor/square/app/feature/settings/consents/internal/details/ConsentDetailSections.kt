/*
 * Splits a consent's details screen into two item lists, the action section and then the info
 * section. Each section is built from rows, and any null rows are dropped.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.details

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

internal class ConsentDetailSections(
    private val actionSection: ActionSection,
    private val infoSection: InfoSection,
) : ItemsHolder {

    /**
     * The order here sets the order on screen: actions above info.
     */
    override val items: List<ItemList> = buildList {
        add(actionSection)
        add(infoSection)
    }

    /**
     * The option is null when revoking isn't offered; listOfNotNull then leaves just the header.
     */
    internal class ActionSection(
        private val header: MultiTitleRow,
        private val option: ImageDescriptionOption?,
    ) : ItemList(
        listOfNotNull(
            header,
            option
        )
    )

    internal class InfoSection(
        private val header: ButtonHeader,
        private val entity: MultiTitleRow,
        private val status: MultiTitleRow,
        private val dateGranted: MultiTitleRow,
        private val activeUntil: MultiTitleRow,
        private val type: MultiTitleRow,
        private val extraRow: MultiTitleRow?,
        private val extraHeader: ButtonHeader?,
        private val accounts: List<MultiTitleRow>,
    ) : ItemList(
        buildList {
            /**
             * Only extraRow and extraHeader can be null, and they are filtered out below. The
             * accounts come last, and an empty list adds nothing.
             */
            add(header)
            add(entity)
            add(status)
            add(dateGranted)
            add(activeUntil)
            add(type)
            add(extraRow)
            add(extraHeader)
            addAll(accounts)
        }.filterNotNull()
    )
}
