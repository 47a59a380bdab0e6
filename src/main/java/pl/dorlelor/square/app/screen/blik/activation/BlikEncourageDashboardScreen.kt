/*
 * Shows the BLIK encouragement dashboard and turns its call-to-action into navigation. The
 * composable sets the title and draws the card inside a scrolling column. A button tap goes to the
 * presenter's buildScreen, and handleEncourage maps the returned DashboardState either to the
 * activation starter or to going back. navigateToEncouragement registers the composable under its
 * route with the navigation bar feature. A top-level form of it takes the render context as its
 * first argument.
 */
package pl.dorlelor.square.app.screen.blik.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.BlikEncourageDashboardPresenter
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.DashboardState
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.cta.CtaCard

/**
 * The BLIK encouragement for a user without BLIK: the dashboard's title and its call-to-action
 * card. The card's button goes through the presenter: consent opens the BLIK activation, anything
 * else closes the screen.
 */
@Composable
internal fun BlikEncourageDashboardScreen(renderContext: RenderContext, presentation: BlikEncourageDashboardPresenter) {
    renderContext.setupTitle(presentation.header)
    // The vertical scroll keeps the card reachable when it is taller than the screen, and the
    // spacer puts section spacing above it.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
        ScreenComponent {
            CtaCard(presentation.state.ctaCardModel) { renderContext.handleEncourage(presentation.buildScreen(it)) }
        }
    }
}

/**
 * The presenter chooses the branch from the tapped card action. This function only maps that
 * outcome to navigation and keeps no state of its own.
 */
private fun RenderContext.handleEncourage(state: DashboardState) {
    when (state) {
        is DashboardState.Presented -> pushBlikActivationScreen(state.presentation)
        DashboardState.Dismissed -> host.goBack()
    }
}

fun RenderContext.navigateToEncouragement(presentation: BlikEncourageDashboardPresenter) {
    // The route asks only for the navigation bar feature. The activation starter it leads to adds
    // AlwaysDismissible as well.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.blik.encouragement") {
            addRequiredFeatures(NavigationBarFeature())
        },
        createRenderer(presentation) { BlikEncourageDashboardScreen(this, it) }
    )
}

/** [navigateToEncouragement] with the render context as first argument (the defined recipient details' BLIK activation). */
@JvmName("navigateToEncouragementOf")
fun navigateToEncouragement(renderContext: RenderContext, presentation: BlikEncourageDashboardPresenter) =
    renderContext.navigateToEncouragement(presentation)
