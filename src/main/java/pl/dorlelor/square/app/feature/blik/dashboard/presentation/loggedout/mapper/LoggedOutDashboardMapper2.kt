/*
 * Wraps a single code item into dashboard content, leaving its first and third slots null.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedout.mapper

import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardContent
import pl.dorlelor.square.app.widget.blik.BlikCodeItem

object LoggedOutDashboardMapper2 {

    fun toLoggedOutModel(blikModel: BlikCodeItem): DashboardContent {
        return DashboardContent(null, blikModel, null)
    }
}
