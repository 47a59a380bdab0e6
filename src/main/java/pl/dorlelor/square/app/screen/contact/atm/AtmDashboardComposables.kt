package pl.dorlelor.square.app.screen.contact.atm

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.AtmsDashboardPresenter
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * primaryContent hands the presenter to AtmDashboardScreen with the RenderContext as receiver.
 */
object AtmDashboardComposables {
    val primaryContent: @Composable RenderContext.(AtmsDashboardPresenter) -> Unit = { AtmDashboardScreen(it) }

    // Intentionally renders nothing.
    val secondaryContent: @Composable (Unit) -> Unit = {}
}
