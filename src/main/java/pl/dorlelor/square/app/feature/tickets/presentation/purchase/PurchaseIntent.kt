/*
 * Lists the user actions a purchase screen can send as ActionItem values. These are selecting a
 * ticket by id, purchasing with prepared parameters, and four parameterless singletons.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase

sealed class PurchaseIntent : ActionItem {
    class SelectTicketIntent(override val id: String) : PurchaseIntent()
    class PurchaseTicketIntent(val ticketParameter: PrepareTicketPurchase.TicketPurchaseParameter) : PurchaseIntent()
    object CancelIntent : PurchaseIntent()
    object ConfirmIntent : PurchaseIntent()
    object BackIntent : PurchaseIntent()
    object DismissIntent : PurchaseIntent()
}
