/*
 * Holds the parts of the spread screen as plain value classes: an info section, an instalments
 * section, an optional instalment header, an optional summary and an optional footer action. The
 * layout also serves as an error source, and its details are one state holder made per layout
 * instance. The summary's content is a sealed SpreadSection, either a text or a list with an icon
 * style, and it is written into a state holder that the summary owns.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTitledList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

/**
 * The header, summary and footer may each be null, so every reader has to handle their absence.
 */
class SpreadLayout(
    val infoSection: InfoSection,
    val installmentsSection: InstallmentsSection,
    val installmentsHeader: InstallmentsSection.InstallmentsHeader?,
    val installmentsSummary: InstallmentsSection.InstallmentsSummary?,
    val footer: TextAction?,
) : ErrorSource {

    /**
     * This holder is typed Any?, so it accepts any error value, null included.
     */
    private val state = createEmptyHolder<Any?>()

    /**
     * The same holder comes back on every read because state is a val, so writes through details
     * reach this layout's state.
     */
    override val details get() = state

    // | opakowania dla sekcji

    class InfoSection(
        val header: ButtonHeader,
        val description: RichText,
        val accordionModel: AccordionInfoBoxModel
    )

    class InstallmentsSection(
        val header: ButtonHeader,
        val dateTransactionLabel: RichText,
        val amountLabel: RichText,
        val installmentList: EmptyStateSection,
    ) {
        /**
         * customValueInput is a holder of any type, so its current value must be cast before use.
         */
        class InstallmentsHeader(
            val header: ButtonHeader,
            val radioGroup: SelectFieldWithHeader,
            val customValueInput: StateHolder<*>,
        )

        /**
         * summaryContent is typed to SpreadSection, so the summary can show only a text section or
         * a list section.
         */
        class InstallmentsSummary(
            val header: ButtonHeader,
            val accordionModel: AccordionTitledList,
            val summaryContent: StateHolder<SpreadSection>,
        )
    }

    /** The summary's content under the names the presenter writes it by: a message is a text section. */
    object SummaryContent {
        fun Message(text: RichText): SpreadSection = SpreadSection.TextSection(text)
    }

    sealed class SpreadSection {
        class TextSection(val text: RichText) : SpreadSection()
        /**
         * list is untyped (List<*>), so it accepts items of any type.
         */
        class ListSection(val list: List<*>, val info: IconStyle) : SpreadSection()

        companion object {
            /** The list section under the argument names the summary mapper passes. */
            fun ListSection(listItems: List<*>, listTitle: IconStyle) = ListSection(list = listItems, info = listTitle)
        }
    }
}
