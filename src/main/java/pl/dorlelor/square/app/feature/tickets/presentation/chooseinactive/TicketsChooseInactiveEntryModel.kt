/*
 * Input for ChooseInactivePresenter: a null ticketTimer turns off the zero-time authorization, and
 * inactiveTickets are mapped into the selectable methods.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive

import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets

data class ChooseInactiveEntryModel(
    val ticket: PurchasedTickets.Ticket,
    val ticketTimer: FlowTimer?,
    val inactiveTickets: List<PurchasedTickets.Ticket>
)
