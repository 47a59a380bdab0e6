/*
 * Builds one checkbox bridge per inactive ticket, and the form state built over those bridges.
 * Each bridge holds its ticket as the value, its own buffer of manual changes, and a mapper that
 * renders the ticket as an inactive selectable row. selectedItems exposes those rows, and
 * validationState checks the bridges using the not-enough-selected error text. The private helpers
 * at the end only rename the bridge constructor, its checked source and row, and the validation's
 * constructor for these call sites.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource as FormFlowProvider
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.TwoOfTicketsSelectedValidation
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

class InactiveTicketsForm(
    inactiveTickets: List<PurchasedTickets.Ticket>,
    lifecycle: Lifecycle,
) {
    /**
     * Bridges follow the order of inactiveTickets, and every list built from bridges keeps that
     * order.
     */
    val bridges = inactiveTickets.map { ticket ->
        val manualChanges = MutableSharedFlow<Placeholder>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val presentationChanges = lifecycle.onStack
        CheckboxBridge(
            model = ticket,
            manualChanges = manualChanges,
            mapper = { without: PurchasedTickets.Ticket ->
                TicketsListModel.SelectableTicketItem(
                    name = createPlainText(without.name),
                    merchant = createPlainText(without.merchant),
                    price = MoneyOptionsMapper.toLabel(without.price),
                    state = TicketsListModel.TicketItemModel.TicketState.INACTIVE,
                )
            },
            presentationChanges = presentationChanges,
        )
    }

    // Emits the checked tickets, or null when none is checked.
    private val form = FormFlowProvider {
        // For three bridges giving t1, null and t3, the result is [t1, t3]; if all of them give
        // null, the empty list becomes null.
        combine(bridges.map { it.result.asFlow() }) { values ->
            values.toList()
                .mapNotNull { it as? PurchasedTickets.Ticket }
                .takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Holds one row per bridge, checked or not; the cast throws ClassCastException if a row is not
     * a SelectableTicketItem.
     */
    val selectedItems = bridges.map {
        it.item as TicketsListModel.SelectableTicketItem
    }

    val validationState = TwoOfTicketsSelectedValidation(
        bridges = bridges,
        notEnoughTicketsSelectedError = Translations
            .TicketsTranslations
            .inactiveTickets()
            .notEnoughTicketsSelectedError(),
        lifecycle = lifecycle.onStack,
    )
}

/** The bridge under the names the form passes: the ticket is the value, the mapper builds its row. */
private fun CheckboxBridge(
    model: PurchasedTickets.Ticket,
    manualChanges: MutableSharedFlow<Placeholder>,
    mapper: (PurchasedTickets.Ticket) -> SelectionItem,
    presentationChanges: ChangeNotifier,
) = CheckboxBridge(model, manualChanges, true, { mapper(it as PurchasedTickets.Ticket) }, presentationChanges)

/** The checked ticket (or null), as the form combines it. */
private val CheckboxBridge.result: ValidationStateSource get() = checkedSource

/** The bridge's row. */
private val CheckboxBridge.item: SelectionItem get() = model

/** The validation under the names the form passes. */
private operator fun TwoOfTicketsSelectedValidation.Companion.invoke(
    bridges: List<CheckboxBridge>,
    notEnoughTicketsSelectedError: RichText,
    lifecycle: ChangeNotifier,
) = TwoOfTicketsSelectedValidation(bridges, notEnoughTicketsSelectedError, lifecycle)
