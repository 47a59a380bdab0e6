/*
 * Shows the BLIK phone blacklist screen and turns taps on its items into follow-up dialogs.
 * navigateToPhoneBlacklist registers a named destination whose content renders
 * BlikPhoneBlacklistScreen for the given presentation. That composable sets the title from the
 * presentation's header and shows a skeleton loader until the presentation's domain yields a
 * model. Each tap goes to onItemClick with the same presentation, which turns the tapped
 * placeholder into a PhoneBlacklistState and acts on it through the nav feature.
 */
package pl.dorlelor.square.app.screen.blik.settings

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen2
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistState
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.picker.addPickerDestination
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.screen.blik.settings.BlikPhoneBlacklist
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun BlikPhoneBlacklistScreen(renderContext: RenderContext, presentation: PhoneBlacklistScreen2) {
    renderContext.setupTitle(presentation.header)
    // Until the domain loads, the blacklist's loading preview is shown.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = presentation.domain,
        loading = PhoneBlacklistComposables.cachedPreview,
    ) { model ->
        BlikPhoneBlacklist(model = model as PhoneBlacklistScreen, onClick = { renderContext.onItemClick(presentation, it) })
    }
}

private fun RenderContext.onItemClick(presentation: PhoneBlacklistScreen2, placeholder: Placeholder) {
    // The presentation decides what a tap means. An update result is shown with default options
    // and its button result goes to the authorization handler, while a picker is shown with its
    // button result added as a picker destination.
    when (val state = presentation.createPresenter(placeholder)) {
        is PhoneBlacklistState.UpdateBlacklist -> getNavFeature().showWithDefaults(state.single, onButtonClick = { handleAuthorizationResult(it as PresentationResult) })
        is PhoneBlacklistState.ShowRecipientsPicker -> getNavFeature().showWithDefaults(state.presentation, onButtonClick = { addPickerDestination(it) })
        // A dismissed state triggers no navigation.
        PhoneBlacklistState.Dismissed -> {}
    }
}

fun RenderContext.navigateToPhoneBlacklist(presentation: PhoneBlacklistScreen2) {
    // The destination is named so it can be told apart in navigation, requires a navigation bar
    // and AlwaysDismissible, and lists AlwaysVisibleNavFeature as expelled.
    renderWithOptions(
        options = navOptionsNamed("pl.dorlelor.user.home.blik.phone_blacklist") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = RendererFactory.create(presentation, content = { screen -> BlikPhoneBlacklistScreen(this, screen) })
    )
}
