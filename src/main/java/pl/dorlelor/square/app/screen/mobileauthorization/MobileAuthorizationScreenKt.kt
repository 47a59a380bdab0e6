package pl.dorlelor.square.app.screen.mobileauthorization

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationAction
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationScreen
import pl.dorlelor.square.app.nav.Navigation
import pl.dorlelor.square.app.nav.featureNavigator
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.onAuthorizationResult
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.NavBackHandler
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.startFeature
import pl.dorlelor.square.ui.view.container.Container
import pl.dorlelor.square.ui.view.container.ContainerContent
import pl.dorlelor.square.ui.view.surfaceBackground
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideItemList
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideListItem
import pl.dorlelor.square.ui.widget.loader.ContentLoaderContent

/**
 * Draws the toolbar, then either the loaded model or the skeleton placeholder.
 */
@Composable
internal fun mobileAuthorizationScreen(
    renderContext: RenderContext,
    screen: MobileAuthorizationScreen
) {
    // Called outside the loader, so the toolbar is shown while the content is still loading.
    Navigation(renderContext, screen.toolbar)
    // The back handler is registered only after content loads. Its lambda is keyed on model too
    // because it reads model.backAction. The click handlers below key only on renderContext and
    // screen, because the clicked item comes in as the callback argument.
    ContentLoaderContent(
        renderContext,
        screen.content,
        placeholder = MobileAuthorizationComposables.skeletonComposable
    ) { model ->
        NavBackHandler(
            renderContext,
            screen,
            remember(renderContext, screen, model) {
                { handleAction(renderContext, screen.actionFor(model.backAction)) }
            }
        )
        // Only top and bottom theme padding are passed here; no horizontal padding is set.
        ContainerContent(
            contentPadding = PaddingValues(
                top = currentTheme().contentPadding.top,
                bottom = currentTheme().contentPadding.bottom
            ),
            header = {
                Column {
                    // The single header item is mapped to an action through screen.actionFor, the
                    // same as the list items.
                    StyleguideListItem(
                        model.headerItem,
                        onClick = remember(renderContext, screen) {
                            { handleAction(renderContext, screen.actionFor(it)) }
                        }
                    )
                }
            },
            content = {
                StyleguideItemList(
                    model.items,
                    onClick = remember(renderContext, screen) {
                        { handleAction(renderContext, screen.actionFor(it)) }
                    }
                )
            }
        )
    }
}

@Composable
internal fun MobileAuthSkeleton() {
    // The skeleton's content is read from MobileAuthorizationComposables on each composition, so a
    // reassigned shimmer is picked up.
    Container(
        modifier = Modifier.surfaceBackground().fillMaxWidth().padding(
            vertical = currentTheme().spacing.vertical,
            horizontal = currentTheme().spacing.horizontal
        ),
        content = MobileAuthorizationComposables.shimmerSkeletonComposable
    )
}

// Carries out an action produced by the presentation
private fun handleAction(renderContext: RenderContext, action: MobileAuthorizationAction) {
    // The authorization result goes back to onAuthorizationResult with this screen's render
    // context.
    when (action) {
        is MobileAuthorizationAction.StartAuthorization ->
            featureNavigator(renderContext).startFeature(
                action.request,
                onResult = { authorizationResult -> onAuthorizationResult(renderContext, authorizationResult) }
            )
        // Removes this screen from the navigator.
        MobileAuthorizationAction.Dismiss -> renderContext.navigator.pop()
        // Actions with nothing to do are ignored on purpose.
        MobileAuthorizationAction.NoAction -> Unit
    }
}

// Registers the mobile authorization screen under its route key
fun RenderContext.pushMobileAuthorizationScreen(presentation: MobileAuthorizationScreen) {
    route(
        NavOptions("pl.dorlelor.user.mobile_auth", mobileAuthorizationNavOptions),
        render(presentation, content = MobileAuthorizationComposables.screenContentComposable)
    )
}
