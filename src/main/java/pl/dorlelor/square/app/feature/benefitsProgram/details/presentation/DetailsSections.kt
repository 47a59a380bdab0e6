/*
 * Groups the list blocks that make up the benefits details screen. Three ItemsProvider sections
 * each build a fixed, ordered list of rows once at construction, and the accordion subclasses pass
 * their header and rows straight to Accordion. DetailsSections itself only holds the optional
 * sections and the rewards list.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation

import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionDescriptionRow
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.CaptionTitleItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.header.ImageHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.app.widget.EmptyStateSection

/**
 * Each section is nullable so a screen can omit it; rewards is typed as List<Any>, so its element
 * kinds are not checked here.
 */
class DetailsSections(
    val termsSection: TermsSection?,
    val copySection: CopySection?,
    val infoSection: InfoSection?,
    val tableAccordion: TableAccordion?,
    val rewards: List<Any>,
) {
    class ContentAccordion(
        header: AccordionIconItem,
        content: List<StateProvider>,
    ) : Accordion(
        header = header,
        content = content,
    )

    class InfoSection(
        private val header: ButtonHeader,
        private val content: CaptionTitleItem,
        private val copyButton: Button,
    ) : ItemsProvider {
        /**
         * Returns the same list as items, which is built once when the section is created.
         */
        fun listItems(): List<StateProvider> {
            return items
        }

        override val items: List<StateProvider> = listOfNotNull(
            header,
            content,
            ButtonGroup.of(copyButton),
        )
    }

    /**
     * Follows the same pattern as InfoSection, but with an icon header and a flagged description
     * row.
     */
    class CopySection(
        private val header: IconContentHeader,
        private val description: TaggedFlagRow,
        private val copyButton: Button?,
    ) : ItemsProvider {
        fun listItems(): List<StateProvider> {
            return items
        }

        // The button is optional, so it is left out of the list when absent
        override val items: List<StateProvider> = listOfNotNull(
            header,
            description,
            ButtonGroup.ofNullable(copyButton),
        )
    }

    /**
     * Unlike the other accordions, this one passes dimmed = true to Accordion.
     */
    class ItemsAccordion(
        header: AccordionDescriptionRow,
        items: List<StateProvider>,
    ) : Accordion(
        header = header,
        content = items,
        dimmed = true,
    )

    /**
     * The table always shows its column header row first, followed by the empty-state section as
     * its only other content.
     */
    class TableAccordion(
        header: AccordionIconItem,
        tableHeader: TwoColumnRowModel,
        content: EmptyStateSection,
    ) : Accordion(
        header = header,
        content = listOf(
            tableHeader,
            content,
        ),
    )

    class TermsSection(
        private val header: ImageHeader,
        private val details: AbstractTextRow,
        private val termsButton: Button,
        private val joinButton: Button,
    ) : ItemsProvider {
        fun listItems(): List<StateProvider> {
            return items
        }

        /**
         * Plain listOf, so all four rows are required and appear in this order: header, details,
         * terms button, join button.
         */
        override val items: List<StateProvider> = listOf(
            header,
            details,
            termsButton,
            joinButton,
        )
    }
}
