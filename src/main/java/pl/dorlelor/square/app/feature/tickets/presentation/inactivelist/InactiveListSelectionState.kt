/*
 * Holds the selection button holder, the ticket rows and the continue button for the inactive
 * list, and acts as its own error source.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.widget.TextAction

class InactiveListSelectionState(
    val selectionButton: StateHolder<TextAction>,
    val tickets: List<TicketsListModel.SelectableTicketItem>,
    val validateMultiButton: TextAction,
) : ErrorContainer, ErrorSource {
    /**
     * Read on each access, this lists the ticket rows as child errors; the object is its own
     * parent, and its details start empty.
     */
    override val children: List<AppError> get() = tickets
    override val parent: ErrorSource = this
    override val details = createEmptyHolder<Any?>()
}
