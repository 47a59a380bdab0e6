package pl.dorlelor.square.app.feature.tickets.presentation.details

import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract

/**
 * The extend-method model under the names the details screen passes: checkUserLock is whether the
 * user may buy a new ticket (no lock).
 */
internal operator fun SelectExtendMethodEntryModel.Companion.invoke(
    ticket: PurchasedTickets.Ticket,
    ticketTimer: FlowTimer?,
    checkUserLock: Boolean,
    inactiveTickets: List<PurchasedTickets.Ticket>,
) = SelectExtendMethodEntryModel(
    ticket = ticket, ticketTimer = ticketTimer, canBuyNewTicket = checkUserLock, inactiveTickets = inactiveTickets,
)

/** The time left on a ticket's countdown, one value per tick down to zero. */
internal val FlowTimer.timeLeft get() = observeTicks()

/** Validation straight from the details, with the factory's default proceed variant (resign). */
internal fun TicketsPresentationFactory.createTicketValidationPresentation(ticket: PurchasedTickets.Ticket) =
    createTicketsValidationPresentation(ticket, TicketsValidationContract.ProceedVariant.ResignVariant)

/** The lock check request under the name the details pass the merchant by. */
internal fun CheckUserLockRequest(merchantId: String) = CheckUserLockRequest(idMerchant = merchantId)
