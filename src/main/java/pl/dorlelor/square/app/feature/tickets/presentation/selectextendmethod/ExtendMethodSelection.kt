/*
 * The three choices a user can make on the extend-method screen, passed as action items to
 * SelectExtendMethodPresentation.handleEntity.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets

internal sealed class ExtendMethodSelection : ActionItem {

    class TicketSelected(val ticket: PurchasedTickets.Ticket) : ExtendMethodSelection()

    object Confirmed : ExtendMethodSelection()

    object Declined : ExtendMethodSelection()
}
