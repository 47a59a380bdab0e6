package pl.dorlelor.square.app.screen.blik.settings

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.settings.edit.SettingsEditScreen
import pl.dorlelor.square.app.feature.blik.settings.edit.SettingsEditState
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.screen.blik.settings.blikSettingsEdit
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun BlikSettingsEditScreen(renderContext: RenderContext, presentation: SettingsEditScreen) {
    renderContext.setupTitle(presentation.toolbarState)

    // errorState drives the skeleton loader; onError is empty, so this function adds no handling
    // for a failed load.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = presentation.errorState,
        onError = {},
    ) { model ->
        blikSettingsEdit(model = model, onItemClick = { renderContext.onItemClick(presentation, it) })
    }
}

private fun RenderContext.onItemClick(presentation: SettingsEditScreen, placeholder: Placeholder) {
    when (val target = presentation.editScreen(placeholder)) {
        is SettingsEditState.ConfirmedState -> getNavFeature().showWithDefaults(target.result, handleResult = { handleAuthorizationResult(it) })
        // EditForm leaves the screen by navigating back instead of showing another screen.
        SettingsEditState.EditForm -> host.navigateBack()
        SettingsEditState.PhoneAssignmentForm -> {

        }
    }
}

fun RenderContext.navigateToSettingsEdit(presentation: SettingsEditScreen) {
    renderWithOptions(
        options = navOptionsNamed("edit.pl.getin.user.home.blik.settings") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            // AlwaysVisibleNavFeature is expelled for this destination, as on the phone blacklist
            // screen.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = RendererFactory.create(presentation, content = { screen -> BlikSettingsEditScreen(this, screen) })
    )
}
