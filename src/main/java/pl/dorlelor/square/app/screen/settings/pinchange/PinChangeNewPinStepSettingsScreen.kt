/*
 * Shows the settings step for choosing a new PIN and routes the user's actions from it. The push
 * function opens the screen with its required navigation features, sets the title from the
 * presentation's header and composes the body. The body puts the presentation's main section in
 * scrollable content and its buttons in a bottom section. Clicks from both go to one handler,
 * which asks the presentation for a result and then dismisses, starts authorization or does
 * nothing.
 */
package pl.dorlelor.square.app.screen.settings.pinchange

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.NewPinResult
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.NewPinScreen
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.KeyboardFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

/**
 * The options and the render block are passed together, so the title is set before the screen body
 * is composed in the same render block.
 */
fun RenderContext.pushPinChangeNewPinStepSettingsScreen(presentation: NewPinScreen) =
    renderWithOptions(
        NavOptions {
            // These three features are declared as required for this screen when it is pushed.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
                KeyboardFeature(),
            )
        },
        render(presentation) {
            setupTitle(presentation.header())
            PinChangeNewPinStepSettingsScreen(this, it)
        }
    )

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PinChangeNewPinStepSettingsScreen(renderContext: RenderContext, screen: NewPinScreen) {
    val placeholderScreen = screen.navigation()

    // Keyed on the screen, so the lambda is rebuilt only when a different presentation arrives;
    // the main section and the bottom buttons share it, so every click reaches the same handler.
    val onEvent = remember(screen) {
        { placeholder: Placeholder -> handleNewPinResult(renderContext, screen, placeholder) }
    }

    ScreenWithBottomSectionScrollable(
        content = {
            Column {
                Spacer(Modifier.height(getPadding().spacing.double))
                // Only the main section sits in the scrolling content; the buttons stay in the
                // bottom section.
                SectionItem(section = placeholderScreen.mainSection, onClickListener = onEvent)
                Spacer(Modifier.height(getPadding().spacing.bottom))
            }
        },
        bottomSection = {
            val list =
                placeholderScreen.buttonsSection.items.collectAsState()
            ListItemsColumn(items = list.value as List<StateProvider>, onClickListener = onEvent)
        }
    )
}

private fun handleNewPinResult(renderContext: RenderContext, screen: NewPinScreen, placeholder: Placeholder) {
    // The clicked placeholder is turned into a result by the presentation itself; this function
    // only acts on that result.
    when (val result = screen.createState(placeholder)) {
        // Goes back to the user settings tab
        NewPinResult.Dismissed -> renderContext.host.renderer.routeToNamed("pl.dorlelor.user.home.tab_user.user.settings")
        is NewPinResult.AuthorizationRequested -> renderContext.navFeature.showWithDefaults(result.authorizationResult) { authorizationResult ->
            handleAuthorizationResult(renderContext = renderContext, result = authorizationResult as PresentationResult)
        }

        // An unsupported result leaves the screen as it is.
        NewPinResult.Unsupported -> {}
    }
}
