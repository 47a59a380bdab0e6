/*
 * Groups the third-party consent content into two sections, AIS then CAF. Each section is an
 * ItemList whose rows always run in a fixed order: the header button, the description, the
 * consent-list header, then the consents.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.table.TableTitleModel

class ThirdPartyConsentSectionList(
    private val aisSection: ConsentSection,
    private val cafSection: ConsentSection
): ItemsHolder {
    /**
     * There are always exactly two entries, with AIS first, and the list is fixed at construction.
     */
    override val items: List<ConsentSection> = listOf(aisSection, cafSection)

    class ConsentSection(
        private val header: ButtonHeader,
        private val description: AbstractTextRow,
        private val consentListHeader: TableTitleModel,
        private val consents: List<Any>
    ): ItemList(
        buildList {
            add(header)
            add(description)
            add(consentListHeader)
            // consents is typed List<Any>, so any row type can follow the fixed rows. An empty
            // list leaves a section with only its three leading rows.
            addAll(consents)
        }
    )

    /** The section under the argument names the history mapper passes: the description row as info, the list header as titleBlock. */
    companion object {
        fun ConsentSection(header: ButtonHeader, info: AbstractTextRow, titleBlock: TableTitleModel, items: List<Any>) =
            ConsentSection(header = header, description = info, consentListHeader = titleBlock, consents = items)
    }
}
