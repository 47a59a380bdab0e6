/*
 * Groups the composable lambdas for the contact dashboard: one draws a DashboardView, one shows a
 * loading placeholder, and the preview one throws.
 */
package pl.dorlelor.square.app.screen.contact

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.contact.ContactDashboardLoading

internal object ContactDashboardComposables {
    /**
     * Hands the receiver RenderContext on explicitly as the first argument, with the view state as
     * the second.
     */
    val renderLambda: @Composable RenderContext.(DashboardView) -> Unit = {
        ContactDashboardScreen(this, it)
    }

    val contentLambda: @Composable () -> Unit = {
        ContactDashboardLoading()
    }

    // Preview data comes from a faker, which is not available in production builds
    val previewLambda: @Composable RenderContext.() -> Unit = {
        throw IllegalAccessException("You cannot use faker in production")
    }
}
