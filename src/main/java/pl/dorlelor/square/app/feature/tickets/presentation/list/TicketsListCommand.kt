/*
 * The commands the list's buttons carry: dismiss, retry (used by the deactivated message), buy a
 * ticket for a city that may be null, or buy a given favourite ticket.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket

sealed class TicketsListCommand : ActionItem {
    object Dismiss : TicketsListCommand()
    object Retry : TicketsListCommand()
    data class PurchaseTicket(val city: PurchasedTickets.City?) : TicketsListCommand()
    data class PurchaseFavouriteTicketCommand(val ticket: Ticket) : TicketsListCommand()
}
