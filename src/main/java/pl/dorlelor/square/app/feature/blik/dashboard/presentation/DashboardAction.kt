/*
 * Defines the closed set of dashboard actions, each an ActionItem. The nested DashboardOperation
 * group is the type that the action handlers' onRoute methods take.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class DashboardAction : ActionItem {

    /**
     * Sealed, so a when over it, as in BlikActionHandler.onRoute, is exhaustive without an else
     * branch.
     */
    sealed class DashboardOperation : DashboardAction() {
        object RefreshTicket : DashboardOperation()
        object OpenHelp : DashboardOperation()
        object ShowTicketCode : DashboardOperation()
        object GenerateTicket : DashboardOperation()
        object CancelTicket : DashboardOperation()
        object RetryTicket : DashboardOperation()
        object CloseDashboard : DashboardOperation()
    }

    data class CopyBlikTicket(val ticket: String) : DashboardAction()
    object Refresh : DashboardAction()
    object Dismiss : DashboardAction()
}
