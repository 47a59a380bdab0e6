package pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod

import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets

data class SelectExtendMethodEntryModel(
    val ticket: PurchasedTickets.Ticket,
    val ticketTimer: FlowTimer?,
    val canBuyNewTicket: Boolean,
    val inactiveTickets: List<PurchasedTickets.Ticket>
) {
    /**
     * Prints the same four fields as the generated data-class toString, under the label
     * TicketsSelectExtendMethodEntryModel.
     */
    override fun toString(): String {
        return "TicketsSelectExtendMethodEntryModel(ticket=$ticket, ticketTimer=$ticketTimer, canBuyNewTicket=$canBuyNewTicket, inactiveTickets=$inactiveTickets)"
    }

    /**
     * The model under the names the ticket list passes: the third flag is whether the user may
     * buy a new ticket (no lock).
     */
    companion object {
        operator fun invoke(
            ticket: PurchasedTickets.Ticket,
            countdownTimer: FlowTimer?,
            canDrawLottery: Boolean,
            expiredTickets: List<PurchasedTickets.Ticket>,
        ) = SelectExtendMethodEntryModel(
            ticket = ticket, ticketTimer = countdownTimer, canBuyNewTicket = canDrawLottery, inactiveTickets = expiredTickets,
        )
    }
}
