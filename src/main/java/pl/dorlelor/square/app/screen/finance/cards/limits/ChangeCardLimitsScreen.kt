/*
 * Renders the card limit change form and pushes it onto the navigation stack.
 * navigateToChangeLimits registers a renderer that needs the navigation bar and is always
 * dismissible. That renderer titles the screen from the view's toolbar and draws ChangeCardLimits
 * from the view's router model. The layout keeps no state of its own: every row, input and the
 * button come from the ChangeLimitsScreen fields. The proceed click is its only action: it runs
 * the view's state task and hands the result to handleAuthorizationResult.
 */
package pl.dorlelor.square.app.screen.finance.cards.limits

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.card.presentation.changeLimits.CardChangeLimitsView
import pl.dorlelor.square.app.feature.card.presentation.changeLimits.ChangeLimitsScreen
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow
import pl.dorlelor.square.ui.widget.list.styleguide.row.Widget

/**
 * The card limits screen (CardAction.ChangeLimits): the current card payment and ATM withdrawal
 * limits, then an amount input for each, in the order ChangeLimitsScreen holds them; the proceed
 * button sends the entered limits (the view's state task) and hands the outcome on to the
 * authorization result handling, as the other card screens do.
 */
@Composable
private fun ChangeCardLimits(screen: ChangeLimitsScreen, onProceed: () -> Unit) {
    // The form goes in the scrollable content slot and the proceed button alone in the bottom
    // section slot.
    ScreenWithBottomSectionScrollable(
        content = {
            Spacer(Modifier.height(getPadding().vertical.large))
            SectionCard {
                // The header and description come first, then a separator ahead of the current
                // limits.
                screen.header.Widget()
                screen.description.StyledRow()
                Spacer(Modifier.height(getPadding().vertical.small))
                Separators.StartingLeft()
                // The two current-limit rows sit together with no separator between them, while
                // each input below gets its own separator.
                screen.cardPayments.Widget()
                screen.atmWithdrawals.Widget()
                Separators.StartingLeft()
                screen.cardPaymentsInput.Widget()
                Separators.StartingLeft()
                screen.atmWithdrawalsInput.Widget()
            }
            Spacer(Modifier.height(getPadding().vertical.large))
        },
        bottomSection = {
            ScreenComponent {
                // The click carries no values: the screen never reads the inputs itself and only
                // calls onProceed.
                PrimaryFullWidthButtonModel(model = screen.proceed, onClick = { onProceed() })
            }
        },
    )
}

/**
 * This is an extension on RenderContext so that it can set the title and reach the navigation
 * feature.
 */
@Composable
private fun RenderContext.ChangeCardLimitsScreen(view: CardChangeLimitsView) {
    // The title is set on every composition, before the content and whatever the proceed task
    // later shows.
    setupTitle(view.toolbar)
    ChangeCardLimits(view.router) {
        // Each proceed tap starts the state task anew with the navigation feature's defaults. The
        // result is cast to PresentationResult, so the task has to yield one before it goes to the
        // authorization handling.
        getNavFeature().showWithDefaults(view.state) { result ->
            handleAuthorizationResult(result as PresentationResult)
        }
    }
}

/**
 * Entry point for the card actions: only the navigation bar and always-dismissible features are
 * required, and the view is rendered through render.
 */
fun RenderContext.navigateToChangeLimits(presentation: CardChangeLimitsView) {
    renderWithOptions(
        NavOptions {
            // Shown with the navigation bar and always dismissible, as the other card screens.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        render(presentation) { ChangeCardLimitsScreen(it) },
    )
}
