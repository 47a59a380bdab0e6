/*
 * Models the interest-increase screen as list data plus error reporting. Each section is an
 * ItemList subclass that flattens its rows into a fixed order when it is constructed, so later
 * reads of items only wrap the two finished sections. The confirm and cancel buttons are kept
 * apart from the list. For errors, the screen holds a holder created per instance and reports the
 * offer section's acceptance checkbox as a child when that checkbox is an AppError.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel

/**
 * Screen model. items gives the list sections, offer first and then rates, while the buttons
 * are exposed separately. As an error container it reports form errors through its own holder and
 * names the acceptance checkbox as its only child.
 */
class IncreaseInterestScreen(
    private val offerInfoSection: OfferSection2,
    private val currentInterestRateSection: CurrentRatesSection,
    val buttons: ActionButtons,
) : ItemsHolder, ErrorContainer, ErrorSource {
    /**
     * Refers back to this instance rather than to any enclosing source.
     */
    override val parent: ErrorSource = this
    /**
     * A getter, so every read builds a new two-element list, offer before rates; the section
     * objects inside are the same ones each time.
     */
    override val items: List<ItemList> get() {
        return listOf(
            offerInfoSection,
            currentInterestRateSection
        )
    }

    /**
     * Both buttons are private, so items is the only way to reach them; the confirm button always
     * comes before the cancel button.
     */
    class ActionButtons(
        private val confirm: Button,
        private val cancel: Button,
    ) : ItemsProvider {
        override val items: List<Button> get() {
            return listOf(
                confirm,
                cancel,
            )
        }
    }

    /**
     * The rows are fixed at construction in this order: the header, the base table's rows, then
     * the promotion table's rows if there is one. Example: 3 base rates give 1 + (2 + 3) = 6 rows;
     * a promotion table with 2 rates adds 2 + 2, for 10 rows.
     */
    class CurrentRatesSection(
        private val header: ButtonHeader,
        private val baseInterestRatesTable: RateTable,
        private val ratesTable: RateTable?,
    ) : ItemList(listOf(header) + baseInterestRatesTable.rows + (ratesTable?.rows ?: emptyList()))

    /**
     * Holds one rate table: a caption row, a column-header row, then one row per rate.
     */
    class RateTable(
        private val header: AbstractTextRow,
        private val tableHeader: TwoColumnRowModel,
        private val tableContent: List<TwoColumnRow>
    ) {
        /**
         * Computed once, when the table is created. An empty tableContent still gives two rows
         * (the caption and the column header). toList copies the elements, so adding to the
         * builder list afterwards cannot change rows.
         */
        val rows = mutableListOf(header, tableHeader).apply { addAll(tableContent) }.toList()
    }

    /**
     * The argument order to ItemList is the row order. The document buttons come last, after
     * accept, so with no documents the section ends at the acceptance item. accept is public
     * because the screen reads its checkbox in children.
     */
    class OfferSection2(
        private val header: ButtonHeader,
        private val account: MultiTitleRow,

        private val offerHeader: ButtonHeader,
        private val percentage: MultiTitleRow,
        private val maxAmount: MultiTitleRow,
        private val period: MultiTitleRow,
        private val startDate: MultiTitleRow,
        private val infoTip: BorderedTextItem,

        val accept: DescribedSelectionItem,
        private val documents: List<Button>,

        ) :
        ItemList(
            listOf(
                header,
                account,

                offerHeader,
                percentage,
                maxAmount,
                period,
                startDate,
                infoTip,
                accept
            ) + documents
        )

    /**
     * Made per screen and never written to within this class.
     */
    private val errors = FlowFactory.createEmptyHolder<Any?>()
    /**
     * Returns the same holder on every read, typed as ReadOnlyStateHolder.
     */
    override val details: ReadOnlyStateHolder<Any?> get() {
        return errors
    }

    /**
     * The as? cast yields null rather than throwing when the checkbox is not an AppError, and
     * listOfNotNull then drops it, so the list holds zero or one child.
     */
    override val children: List<AppError> get() {
        return listOfNotNull(offerInfoSection.accept.checkbox as? AppError)
    }
}
