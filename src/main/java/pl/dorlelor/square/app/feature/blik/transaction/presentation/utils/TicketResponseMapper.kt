/*
 * Maps a ticket state to its check-ticket response: a checked state gives its own model, while an
 * awaiting one unwraps it from its check-ticket confirmation data.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.utils

import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.TicketState
import pl.dorlelor.square.app.feature.confirmations.ConfirmationData

fun TicketState.toCheckTicketResponse(): BlikCheckTicketTransactionResponse = when (this) {
    // Empty carries no model to map, so it throws instead.
    TicketState.Empty -> throw IllegalStateException("Unsupported checkTicket response model")
    is TicketState.Awaiting -> (model.confirmationData as ConfirmationData.CheckTicket).model
    is TicketState.Checked -> model
}
