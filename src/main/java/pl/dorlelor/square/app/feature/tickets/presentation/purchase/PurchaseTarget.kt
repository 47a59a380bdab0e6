/*
 * Enumerates where a purchase flow can lead as ActionItem values. A tree or ticket travels as
 * payload; done and cancel are parameterless singletons.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.Tree

sealed class PurchaseTarget : ActionItem {
    class TreeTarget(val tree: Tree) : PurchaseTarget()
    class TicketTarget(val ticket: Ticket) : PurchaseTarget()
    object DoneTarget : PurchaseTarget()
    object CancelTarget : PurchaseTarget()
}
