/*
 * Shows the BLIK dashboard for a DashboardScreen presentation and registers it as a navigation
 * destination. The private composable sends offer-state events and placeholder clicks to
 * handleAction and sets the title. It shows a loading skeleton until the domain state yields
 * content, then draws that content in a scrollable column. navigateToBlikDashboard wraps the
 * composable with navigation options, and pushBlikDashboardScreen calls it.
 */
package pl.dorlelor.square.app.screen.blik.dashboard.loggedin

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardContent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.blik.dashboard.handleAction
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.blik.dashboard.BlikDashboardLoading
import pl.dorlelor.square.ui.screen.blik.dashboard.loggedin.blikDashboard
import pl.dorlelor.square.ui.squareTheme
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun BlikDashboardScreen(
    renderContext: RenderContext,
    presentation: DashboardScreen,
) {
    val offerState = presentation.offerState
    // Each value published by offerState is cast to DashboardEvent, so a published value of any
    // other type throws ClassCastException.
    PublishObservableEffect(offerState) { renderContext.handleAction(presentation, it as DashboardEvent) }
    renderContext.setupTitle(presentation.header)
    // BlikDashboardLoading fills the screen until domainState supplies a model, which is then cast
    // to DashboardContent.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(state = presentation.domainState, loading = { BlikDashboardLoading() }) { model ->
        TooltipScrollableColumn(
            Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(squareTheme().spacing.large))
            renderContext.blikDashboard(model as DashboardContent) {
                // A clicked placeholder is not sent to handleAction as it is: createPresenter
                // first turns it into the action that handleAction receives.
                renderContext.handleAction(presentation, presentation.createPresenter(it as Placeholder))
            }
        }
    }
}

fun RenderContext.navigateToBlikDashboard(
    presentation: DashboardScreen
) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.blik.dashboard") {
            // These features are required for the destination, so the navigation bar is shown and
            // the screen can always be dismissed.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        content = render(presentation) {
            BlikDashboardScreen(this, it)
        },
    )
}

/**
 * Gives the same behaviour under a push-style name, passing the presentation through unchanged.
 */
fun RenderContext.pushBlikDashboardScreen(presentation: DashboardScreen) = navigateToBlikDashboard(presentation)
