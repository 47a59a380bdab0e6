package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.tickets.presentation.settings.status.TicketStatusScreen
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.buttons.SecondaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem

/**
 * The ticket service status screen: the header, the infotip and the status choice in one card, with
 * the apply and resign buttons below. The model is built once per presentation, since getStatus
 * builds a new one on each call.
 */
@Composable
internal fun statusScreen(renderContext: RenderContext, screen: TicketStatusScreen) {
    renderContext.setupTitle(screen.title)
    val model = remember(screen) { screen.getStatus() }
    ScreenWithBottomSection(
        content = {
            ScreenComponent {
                ComponentCard {
                    Column {
                        ListItem(model.header)
                        Spacer(Modifier.height(getPadding().spacing.itemGap))
                        BorderedInfotip(model.infoText.borderedText)
                        Spacer(Modifier.height(getPadding().spacing.itemGap))
                        ListItem(model.statusOptions)
                    }
                }
            }
        },
        bottomSection = {
            ScreenComponent {
                Column {
                    PrimaryFullWidthButtonModel(model.applyButton) { applyStatus(renderContext, screen) }
                    Spacer(Modifier.height(getPadding().spacing.itemGap))
                    SecondaryFullWidthButton(model = model.resignButton) { renderContext.host.popBack() }
                }
            }
        },
    )
}

/**
 * Runs the presentation's state task (only a switch to DEACTIVATED reaches the repository); the
 * screen closes once it succeeds, and a failure stays on it as a snackbar.
 */
private fun applyStatus(renderContext: RenderContext, screen: TicketStatusScreen) {
    renderContext.getNavFeature().showWithDefaults(screen.getState()) { renderContext.host.popBack() }
}

private val statusScreenContent: @Composable (RenderContext, TicketStatusScreen) -> Unit =
    { renderContext, screen -> statusScreen(renderContext, screen) }

/**
 * [statusScreen] in the form TicketsStatusComposables calls it, with the composer and the changed
 * flags of both arguments passed on.
 */
@JvmName("statusScreenLowered")
internal fun statusScreen(renderContext: RenderContext, screen: TicketStatusScreen, composer: Composer, changed: Int) {
    @Suppress("UNCHECKED_CAST")
    (statusScreenContent as androidx.compose.runtime.internal.ComposableLambda)(renderContext, screen, composer, changed)
}

fun RenderContext.addStatusScreen(presentation: TicketStatusScreen) = renderWithOptions(
    NavOptions {
        // The navigation bar is required and the screen can always be dismissed; the always
        // visible navigation is expelled.
        addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible
        )
        addExpelledFeatures(
            AlwaysVisibleNavFeature::class
        )
    },
    createDefault(presentation) { statusScreen(this, it) }
)
