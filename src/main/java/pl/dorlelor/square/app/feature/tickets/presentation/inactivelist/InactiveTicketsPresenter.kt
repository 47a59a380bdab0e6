/*
 * Keeps a select-all or deselect-all button in step with a list of ticket checkboxes. Whenever the
 * notifier hands over a coroutine scope, attach combines the checked flow of every checkbox,
 * counts the checked ones, and writes a matching TextAction into the shared StateHolder. The
 * button state comes only from that count compared with the list size.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class InactiveTicketsPresenter(
    private val inactiveTicketsBridgeList: List<CheckboxBridge>,
    private val selectionButton: StateHolder<TextAction>,
    scopeProvider: ChangeNotifier
) {

    /**
     * Fixed at construction. The checked count is compared against this number, so the list is
     * treated as fixed in size.
     */
    private val ticketsCount = inactiveTicketsBridgeList.size

    init {
        // Every notification delivers a scope, and each one starts another collector in that
        // scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // combine emits only after each checkbox flow has emitted once. A value counts as checked
        // when it is non-null, so the values ticket, null, ticket give 2.
        inactiveTicketsBridgeList
            .map { it.checkedSource.current }
            .let { flows -> combine(flows) { tickets -> tickets.count { ticket -> ticket != null } } }
            .onEach(::updateSelectionButton)
            .launchIn(scope)
    }

    // When every ticket is checked the button offers deselecting, otherwise selecting.
    private fun updateSelectionButton(count: Int) {
        // With three tickets, a count of 3 gives DeselectAll and a count of 2 gives SelectAll.
        if (count == ticketsCount) {
            TextAction(
                title = Translations.TicketsTranslations.selection().deselectAll(),
                action = InactiveListAction.DeselectAll
            )
        } else {
            TextAction(
                title = Translations.TicketsTranslations.selection().selectAll(),
                action = InactiveListAction.SelectAll
            )
        }.also(selectionButton::writeCurrent)
    }
}

/** The checked value's flow (the ticket while checked, else null), under the name the presenter reads it. */
private val ValidationStateSource.current get() = validationState
