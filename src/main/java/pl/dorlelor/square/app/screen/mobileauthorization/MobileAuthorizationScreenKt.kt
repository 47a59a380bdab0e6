/*
 * Renders the mobile authorization screen and turns user input into navigation.
 * pushMobileAuthorizationScreen pushes the presentation with its route options and draws it
 * through MobileAuthorizationComposables.screenContentComposable, which calls
 * mobileAuthorizationScreen. That composable shows the header, then a skeleton until the strings
 * load, then the section list and the buttons. Clicks and back presses go through
 * screen.createPresenter to a MobileAuthorizationStep, and handleAction turns that step into
 * either a shown feature or a pop.
 */
package pl.dorlelor.square.app.screen.mobileauthorization

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationScreen
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationScreen2
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationStep
import pl.dorlelor.square.app.nav.Navigation
import pl.dorlelor.square.app.nav.featureNavigator
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.onAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.NavBackHandler
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.Container
import pl.dorlelor.square.ui.view.container.ContainerContent
import pl.dorlelor.square.ui.view.surfaceBackground
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideItemList
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget
import pl.dorlelor.square.ui.widget.loader.ContentLoaderContent

/**
 * The screen supplies the header, the strings to load and createPresenter, and renderContext is
 * passed to every action so navigation happens in this context.
 */
@Composable
internal fun mobileAuthorizationScreen(
    renderContext: RenderContext,
    screen: MobileAuthorizationScreen2
) {
    // Drawn outside the loader, so the header is visible while the content is still loading.
    Navigation(renderContext, screen.header)
    // The back handler is registered only after content loads. Its lambda is keyed on model too
    // because it reads model.backEntity. The click handlers below key only on renderContext and
    // screen, because the clicked item comes in as the callback argument.
    ContentLoaderContent(
        renderContext,
        screen.strings,
        placeholder = MobileAuthorizationComposables.skeletonComposable
    ) { loaded ->
        val model = loaded as MobileAuthorizationScreen
        NavBackHandler(
            renderContext,
            screen,
            remember(renderContext, screen, model) {
                { handleAction(renderContext, screen.createPresenter(model.backEntity)) }
            }
        )
        // Only the theme's top and bottom content padding are applied here, and the horizontal
        // spacing is left to the items themselves.
        ContainerContent(
            contentPadding = PaddingValues(
                top = currentTheme().contentPadding.top,
                bottom = currentTheme().contentPadding.bottom
            ),
            header = {
                Column {
                    // The section's items are mapped to an action through screen.createPresenter, the
                    // same as the buttons.
                    StyleguideItemList(
                        model.section.items.collectAsState().value,
                        onClick = remember(renderContext, screen) {
                            { handleAction(renderContext, screen.createPresenter(it)) }
                        }
                    )
                }
            },
            content = {
                val onClick: (Any?) -> Unit = remember(renderContext, screen) {
                    { handleAction(renderContext, screen.createPresenter(it as Placeholder)) }
                }
                model.buttons.forEach { it.Widget(onClick) }
            }
        )
    }
}

/**
 * Wraps the shimmer rows in a full-width container with a surface background and themed padding.
 * The rows are read from the composables object, so replacing that var changes this skeleton.
 */
@Composable
internal fun MobileAuthSkeleton() {
    Container(
        modifier = Modifier.surfaceBackground().fillMaxWidth().padding(
            vertical = currentTheme().spacing.vertical,
            horizontal = currentTheme().spacing.horizontal
        ),
        content = MobileAuthorizationComposables.shimmerSkeletonComposable
    )
}

// Carries out an action produced by the presentation
private fun handleAction(renderContext: RenderContext, action: MobileAuthorizationStep) {
    // For Loading, action.single is shown through the feature navigator with default options, and
    // the result of its button is cast to PresentationResult and passed to onAuthorizationResult.
    // A result of any other type throws a ClassCastException.
    when (action) {
        is MobileAuthorizationStep.Loading ->
            featureNavigator(renderContext).showWithDefaults(
                action.single,
                onButtonClick = { authorizationResult -> onAuthorizationResult(renderContext, authorizationResult as PresentationResult) }
            )
        // Removes this screen from the navigator (close, and back, which also ends a scan).
        MobileAuthorizationStep.Finished, MobileAuthorizationStep.Cancelled -> renderContext.host.pop()
    }
}

// Registers the mobile authorization screen under its route key
fun RenderContext.pushMobileAuthorizationScreen(presentation: MobileAuthorizationScreen2) {
    // Pairs the route key with mobileAuthorizationNavOptions, which add a dismissible navigation
    // bar and expel AlwaysVisibleNavFeature. The content lambda is read from the composables var
    // when this call runs.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.mobile_auth", mobileAuthorizationNavOptions),
        render(presentation, content = MobileAuthorizationComposables.screenContentComposable)
    )
}
