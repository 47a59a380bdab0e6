package pl.dorlelor.square.app.screen.blik.dashboard.loggedout

import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Reopens the logged-out BLIK dashboard with the dashboard presentation a finished BLIK transaction
 * hands back. Null when the result is no dashboard, so the caller can try the logged-in flow.
 */
fun RenderContext.handleLoggedOutDashboardAction(event: Any?): Unit? =
    (event as? DashboardScreen)?.let { pushBlikDashboardLoggedOutScreen(it) }
