package pl.dorlelor.square.app.screen.blik.settings

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen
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
internal fun BlikPhoneBlacklistScreen(renderContext: RenderContext, presentation: PhoneBlacklistScreen) {
    renderContext.setupTitle(presentation.header)
    // onError is empty, so this function adds no handling for a failed load beyond what
    // SkeletonLoading does itself.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = presentation.domain,
        onError = {},
    ) { model ->
        BlikPhoneBlacklist(model = model, onItemClick = { renderContext.onItemClick(presentation, it) })
    }
}

private fun RenderContext.onItemClick(presentation: PhoneBlacklistScreen, placeholder: Placeholder) {
    // Each state from createPresenter picks its own result handling: blacklist updates feed
    // handleAuthorizationResult, while picker results feed addPickerDestination.
    when (val state = presentation.createPresenter(placeholder)) {
        is PhoneBlacklistState.UpdateBlacklist -> getNavFeature().showWithDefaults(state.single, handleResult = { handleAuthorizationResult(it) })
        is PhoneBlacklistState.ShowRecipientsPicker -> getNavFeature().showWithDefaults(state.presentation, handleResult = { addPickerDestination(it) })
        // Dismissed shows nothing and stays on this screen.
        PhoneBlacklistState.Dismissed -> {}
    }
}

fun RenderContext.navigateToPhoneBlacklist(presentation: PhoneBlacklistScreen) {
    renderWithOptions(
        options = navOptionsNamed("pl.dorlelor.user.home.blik.phone_blacklist") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            // AlwaysVisibleNavFeature is expelled for this destination while the navigation bar
            // and dismissibility are required.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = RendererFactory.create(presentation, content = { screen -> BlikPhoneBlacklistScreen(this, screen) })
    )
}
