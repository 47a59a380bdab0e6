package pl.dorlelor.square.app.screen.blik.dashboard.loggedin

import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Reopens the logged-in BLIK dashboard with the dashboard presentation a finished BLIK transaction
 * hands back. Null when the result is no dashboard.
 */
fun RenderContext.handleLoggedInDashboardAction(event: Any?): Unit? =
    (event as? DashboardScreen)?.let { pushBlikDashboardScreen(it) }
