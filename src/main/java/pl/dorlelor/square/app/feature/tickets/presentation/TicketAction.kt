/*
 * Lists the actions the tickets screens can raise as one sealed type implementing ActionItem, so a
 * `when` over them can be exhaustive. Objects carry no data; the others carry the ticket, its list
 * state or a ticket id.
 */
package pl.dorlelor.square.app.feature.tickets.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel

sealed class TicketAction : ActionItem {

    object Reload : TicketAction()
    object Dismiss : TicketAction()
    data class ShowDetails(
        val ticket: PurchasedTickets.Ticket,
        val ticketState: TicketsListModel.TicketItemModel.TicketState,
    ) : TicketAction()

    object Close : TicketAction()

    data class ExtendTicket(val ticket: PurchasedTickets.Ticket) : TicketAction()
    data class ValidateTicket(val ticket: PurchasedTickets.Ticket) : TicketAction()

    /**
     * The favourite toggles carry only the ticket's id string, not the whole ticket.
     */
    data class RemoveFavorite(val ticketId: String) : TicketAction()
    data class AddFavorite(val ticketId: String) : TicketAction()

    /** The actions under the names the tickets list mapper raises them by (TicketListMapper.kt). */
    companion object
}
