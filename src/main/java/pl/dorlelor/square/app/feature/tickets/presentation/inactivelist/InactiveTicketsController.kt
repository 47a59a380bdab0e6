/*
 * Wires the inactive tickets form to its list state and to the selection button. Construction
 * builds the form, derives the state from it and starts an InactiveTicketsPresenter over the
 * form's bridges. validateForm and setAllSelected then act on that same form.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist

import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class InactiveTicketsController(
    private val tickets: List<PurchasedTickets.Ticket>,
    lifecycle: Lifecycle,
) {
    private val validationButton = createReadOnlyValue(
        value = TextAction(label = Translations.TicketsTranslations.inactiveTickets().selectionButtonLabel()),
    )

    val form = InactiveTicketsForm(
        inactiveTickets = tickets,
        lifecycle = lifecycle,
    )

    /**
     * Properties initialise in declaration order, so form and validationButton must stay above
     * this line, or the factory would read them before they are set.
     */
    val state =
        SelectionStateFactory(
            bridge = form,
            selectionButton = validationButton,
        ).createState()

    init {
        InactiveTicketsPresenter(
            inactiveTicketsBridgeList = form.bridges,
            selectionButton = validationButton,
            scopeProvider = lifecycle.onStack,
        )
    }

    /**
     * Runs the form's validation inside the state's validation scope. throwIfInvalid is called
     * before the data is read, and the data is then cast to a ticket list.
     */
    suspend fun validateForm(): List<PurchasedTickets.Ticket> = state.runValidation { validator ->
        validator
            .validate(form.validationState)
            .also { validator.throwIfInvalid() }
            .data as List<PurchasedTickets.Ticket>
    }

    /**
     * Sets every bridge to the same value with change emission on, in ticket order.
     */
    fun setAllSelected(selected: Boolean) {
        form.bridges.forEach {
            it.setChecked(selected, notifyResult = true)
        }
    }
}

/** setChecked under the name the bulk selection passes. */
private fun CheckboxBridge.setChecked(checked: Boolean, notifyResult: Boolean) = setChecked(checked, emitChange = notifyResult)
