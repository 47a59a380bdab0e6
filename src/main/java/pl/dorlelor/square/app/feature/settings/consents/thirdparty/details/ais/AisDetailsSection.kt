/*
 * Lays out the AIS consent details as one list. It starts with a header button and four fixed rows
 * for the authorized entity, status, date and active-to. After them come the owner, the accounts
 * info row, the account rows and the privileges accordion, each only when present. The accordion
 * nests, under a simple title item, the column-heading row followed by one row per privilege.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionSimpleItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoColumnSubRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel

class AisDetailsSection(
    private val header: ButtonHeader,
    private val authorizedEntity: MultiTitleRow,
    private val status: MultiTitleRow,
    private val date: MultiTitleRow,
    private val activeTo: MultiTitleRow,
    private val owner: MultiTitleRow?,
    private val additionalInfo: AbstractTextRow?,
    items: List<MultiTitleRow>?,
    private val privilegesAccordion: AisPrivilegesAccordion?
) : ItemList(
    // Optional rows are only added when present
    buildList {
        add(header)
        add(authorizedEntity)
        add(status)
        add(date)
        add(activeTo)
        if (owner != null) add(owner)
        if (additionalInfo != null) add(additionalInfo)
        if (items != null) addAll(items)
        if (privilegesAccordion != null) add(privilegesAccordion)
    }
) {
    class AisPrivilegesAccordion(title: RichText, header: TwoColumnRowModel, items: List<TwoColumnSubRow>) : Accordion(
        header = AccordionSimpleItem(title = title),
        items = buildList {
            /**
             * This header is the constructor's TwoColumnRowModel, not the accordion's title item.
             * For example, three privileges give four items.
             */
            add(header)
            addAll(items)
        },
    )
}
