/*
 * Shows the BLIK settings edit screen and routes taps on its form items. navigateToSettingsEdit
 * registers a named destination whose content renders BlikSettingsEditScreen. That composable
 * titles the screen from the presentation's text and renders the edit form once guardedTask yields
 * a model. Each tap goes to onItemClick, where the presentation maps the placeholder to a
 * SettingsEditState that picks the next step.
 */
package pl.dorlelor.square.app.screen.blik.settings

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.settings.edit.BlikSettingsEditScreen as SettingsEditScreen
import pl.dorlelor.square.app.feature.blik.settings.edit.EditScreenModel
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
    renderContext.setupTitle(presentation.text)

    // The edit form's task drives the skeleton loader, with the edit screen's loading preview.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = presentation.guardedTask,
        loading = BlikEditComposables.cachedPreview,
    ) { model ->
        blikSettingsEdit(model = model as EditScreenModel, onItemClick = { renderContext.onItemClick(presentation, it) })
    }
}

private fun RenderContext.onItemClick(presentation: SettingsEditScreen, placeholder: Placeholder) {
    // A confirmation shows its result with default options, and its button result goes to the
    // authorization handler.
    when (val target = presentation.createState(placeholder)) {
        is SettingsEditState.ConfirmEdition -> getNavFeature().showWithDefaults(target.result, onButtonClick = { handleAuthorizationResult(it as PresentationResult) })
        // The EditForm state leaves this screen by going back on the host.
        SettingsEditState.EditForm -> host.goBack()
        // The phone assignment state has no action and leaves the screen as it is.
        SettingsEditState.PhoneAssignmentForm -> {

        }
    }
}

fun RenderContext.navigateToSettingsEdit(presentation: SettingsEditScreen) {
    // The options require a navigation bar and AlwaysDismissible, and list AlwaysVisibleNavFeature
    // as expelled, the same set the phone blacklist destination uses.
    renderWithOptions(
        options = navOptionsNamed("edit.pl.getin.user.home.blik.settings") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = RendererFactory.create(presentation, content = { screen -> BlikSettingsEditScreen(this, screen) })
    )
}
