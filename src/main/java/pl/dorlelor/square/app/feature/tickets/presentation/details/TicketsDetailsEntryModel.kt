/*
 * Bundles what the ticket details screen needs for one ticket. Only the ticket and the offline
 * flag are required, and the rest default to null. status translates the domain ticket state into
 * the list's TicketState once, at construction.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.details

import kotlinx.datetime.Instant
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketItemModel.TicketState

data class TicketsDetailsEntryModel(
    val ticket: PurchasedTickets.Ticket,
    val isOfflineMode: Boolean,
    val ticketTimer: FlowTimer? = null,
    val ticketMerchantIcon: ImageSource? = null,
    val buyTicketPermitted: Boolean? = null,
    val inactiveTickets: List<PurchasedTickets.Ticket>? = null,
    val city: PurchasedTickets.City? = null,
    val serverTime: Instant? = null
) {

    val status = when (ticket.state) {
        PurchasedTickets.Ticket.TicketState.ACTIVE -> TicketState.ACTIVE
        PurchasedTickets.Ticket.TicketState.INACTIVE -> TicketState.INACTIVE
        PurchasedTickets.Ticket.TicketState.ARCHIVED -> TicketState.ARCHIVE
        // An UNKNOWN state is logged as an error and treated as INACTIVE. In the details mapper,
        // such a ticket therefore gets no QR code and, when online, a validate button.
        PurchasedTickets.Ticket.TicketState.UNKNOWN -> {
            SquareLogger.error("Unknown ticket state")
            TicketState.INACTIVE
        }
    }
}

/** The entry model under the name the authorization mapper builds it by: (ticket, isOfflineMode). */
typealias TicketDetailsParams = TicketsDetailsEntryModel
