/*
 * Pairs a ticket purchase request with an optional ticket marked as favourite; no logic.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest

data class TicketPurchaseRequestWithFavorite(
    val request: TicketPurchaseRequest,
    val favouriteTicket: Ticket?
)
