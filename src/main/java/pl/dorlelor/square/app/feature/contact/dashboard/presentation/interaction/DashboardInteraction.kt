/*
 * Lists the dashboard interactions as stateless singleton objects of a sealed type, so a `when`
 * over them can be exhaustive. Each one can also be used as an ActionItem.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction

import pl.dorlelor.square.app.action.ActionItem

sealed class DashboardInteraction : ActionItem {

    object Refresh : DashboardInteraction()
    object Retry : DashboardInteraction()
    object Login : DashboardInteraction()
    object Register : DashboardInteraction()
    object Close : DashboardInteraction()
    object Open : DashboardInteraction()
    object Dismiss : DashboardInteraction()
}
