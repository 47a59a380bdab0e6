/*
 * Holds one shared composable lambda that draws the logged-out dashboard for a DashboardScreen
 * using the receiving RenderContext.
 */
package pl.dorlelor.square.app.screen.blik.dashboard.loggedout

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object DashboardLoggedOutSingletons {

    @JvmField
    val content: @Composable RenderContext.(DashboardScreen) -> Unit = { BlikDashboardLoggedOutScreen(this, it) }
}
