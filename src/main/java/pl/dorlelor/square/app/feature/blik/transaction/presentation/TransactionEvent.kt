/*
 * Transaction inputs: a received push identified by id, or a loaded ticket state.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation

import pl.dorlelor.square.app.feature.blik.domain.ticket.TicketState

sealed class TransactionEvent {
    class PushReceived(val pushId: String) : TransactionEvent()
    class TicketLoaded(val model: TicketState) : TransactionEvent()
}
