/*
 * Holds the sections of a purchase screen together with a proceed holder, and exposes errors
 * through the ErrorContainer and ErrorSource contracts. Children are read live from the header
 * section's current items, keeping only AppError entries. The nested section classes each flatten
 * their parts into one item list in a fixed order. PurchaseSections assembles the whole screen
 * from these parts and skips any section that is null.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem

class PurchaseErrorState(
    val sections: PurchaseSections,
    val proceed: StateHolder<*>) : ErrorContainer, ErrorSource {

    /**
     * Created empty here and handed out by details typed only as a ReadOnlyStateHolder.
     */
    private val errors = createEmptyHolder<AppError>()

    override val details: ReadOnlyStateHolder<*> get() {
        return errors
    }

    override val parent: ErrorSource get() {
        // The state is its own parent, so there is no enclosing source above it.
        return this
    }

    // Errors are the error items currently shown in the header section
    override val children: List<Any?> get() {
        // Falls back to an empty list when there is no header section, its holder is null, or its
        // current value is not a List. Entries that are not AppError are dropped, so a header
        // holding a title plus two errors yields two children.
        return (sections.headerSection?.items?.current as? List<*>)?.filterIsInstance<AppError>() ?: listOf()
    }

    /**
     * Wraps a single countdown timer item with small-margin spacing.
     */
    class ProgressSection(
        private val progress: CountdownTimerModel
    ) : ItemListModel(
        listOf(progress),
        ListItemSpacing(false, ListItemSpacing.Margin.MarginSmall())
    )

    class DocumentsSection(
        private val title: ButtonHeader,
        private val documents: List<*>,
        private val checkbox: DescribedSelectionItem
    ) : ItemList(buildList<Any?> {
        /**
         * Items keep this order: title, then every document, then the checkbox, so two documents
         * give four items.
         */
        add(title)
        addAll(documents)
        add(checkbox)
    })

    class PurchaseSections(
        val ticketSection: TicketSection,
        private val progressSection: ProgressSection?,
        val headerSection: ItemList?,
        private val documentSection: DocumentsSection?,
        private val footerSection: ItemListModel?,
        private val checkboxSection: ItemListModel?
    ) : ItemsHolder {
        // Absent sections are skipped
        override val items: List<*> get() {
            // The order is fixed with the ticket first. With only the ticket and header present,
            // the result is those two in that order. The list is rebuilt on each access because
            // this is a getter.
            return listOfNotNull(
                ticketSection,
                progressSection,
                headerSection,
                documentSection,
                footerSection,
                checkboxSection
            )
        }

    }

    /**
     * A single-item section built around the ticket model, exposed as ticketModel.
     */
    class TicketSection(val ticketModel: PurchaseListItem) : ItemListModel(listOf(ticketModel))
}
