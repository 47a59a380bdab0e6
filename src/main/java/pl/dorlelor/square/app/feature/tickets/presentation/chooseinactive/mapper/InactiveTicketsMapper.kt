/*
 * Builds the choose-inactive screen state for one ticket. It keeps only the inactive tickets that
 * share that ticket's merchantId, passes them to TicketListMapper.mapInactiveTickets, and wraps
 * the result in ChooseInactiveState2.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.mapper

import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveState2
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketListMapper

class InactiveTicketsMapper {

    fun map(
        ticket: PurchasedTickets.Ticket,
        inactiveTickets: List<PurchasedTickets.Ticket>
    ): ChooseInactiveState2 {

        /** Keep only tickets with the same merchantId as the given ticket */
        val inactiveTicketsFiltered =
            inactiveTickets.filter { it.merchantId == ticket.merchantId }

        // If no ticket shares the merchant, an empty list is still mapped and wrapped, so the
        // screen gets a state rather than no state.
        val inactiveTicketsModels =
            TicketListMapper.mapInactiveTickets(inactiveTicketsFiltered, false)

        return ChooseInactiveState2(ticketListModel = inactiveTicketsModels)
    }
}
