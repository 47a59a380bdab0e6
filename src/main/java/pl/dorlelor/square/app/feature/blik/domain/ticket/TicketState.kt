/*
 * Models a ticket as exactly one of three states: empty, awaiting a confirmation model, or checked
 * with its response.
 */
package pl.dorlelor.square.app.feature.blik.domain.ticket

import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation

sealed class TicketState {
    object Empty : TicketState()
    class Awaiting(val model: AwaitingConfirmation) : TicketState()
    class Checked(val model: BlikCheckTicketTransactionResponse) : TicketState()
}
