/*
 * Shows the BLIK settings screen and turns taps on its entries into navigation.
 * navigateToBlikSettings opens the route with a navigation bar and always-dismissible behaviour,
 * and renders BlikSettingsScreen with the given presentation. That composable sets the title and
 * shows a skeleton until the presentation's guarded task yields a model, then lists the settings.
 * A tap passes the tapped Placeholder to onSettingsAction. That function asks the presentation for
 * a navigation result and opens the phone assignment, edit or phone blacklist screen, or does
 * nothing on close.
 */
package pl.dorlelor.square.app.screen.blik.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.settings.BlikSettingsNavigation
import pl.dorlelor.square.app.feature.blik.settings.BlikSettingsScreen as BlikSettingsPresentation
import pl.dorlelor.square.app.feature.blik.settings.SettingsScreenModel
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.blik.settings.BlikSettings
import pl.dorlelor.square.ui.screen.blik.settings.BlikSettingsLoading
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun BlikSettingsScreen(
    renderContext: RenderContext,
    presentation: BlikSettingsPresentation,
) {
    setupTitle(renderContext, presentation.text)

    val loadedState = presentation.guardedTask

    // SkeletonLoading shows BlikSettingsLoading while the task is pending and calls the content
    // block with the model once it is available.
    SkeletonLoading(
        renderContext,
        loadedState,
        skeleton = { BlikSettingsLoading() },
    ) { model ->
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The model is cast to SettingsScreenModel, so a model of any other type throws
            // ClassCastException here. The click lambda is remembered with the context and
            // presentation as keys, so recomposition keeps the same handler until either of them
            // changes.
            BlikSettings(
                model as SettingsScreenModel,
                onClick = remember(renderContext, presentation) {
                    { placeholder: Placeholder -> onSettingsAction(renderContext, presentation, placeholder) }
                },
            )
        }
    }
}

private fun onSettingsAction(
    renderContext: RenderContext,
    presentation: BlikSettingsPresentation,
    placeholder: Placeholder,
) {
    // The presentation picks the destination from the tapped placeholder, and this function only
    // dispatches the result to the matching RenderContext call.
    when (val navigation = presentation.createState(placeholder)) {
        // Closing needs no navigation.
        BlikSettingsNavigation.CloseNavigation -> Unit
        is BlikSettingsNavigation.PhoneAssignmentNavigation -> renderContext
            .addScreenRoute(navigation.presentation)
        is BlikSettingsNavigation.EditNavigation -> renderContext
            .navigateToSettingsEdit(navigation.presentation)
        is BlikSettingsNavigation.PhoneBlacklistNavigation -> renderContext
            .navigateToPhoneBlacklist(navigation.presentation)
    }
}

fun RenderContext.navigateToBlikSettings(presentation: BlikSettingsPresentation) {
    // The route options and the render lambda are passed together, so the screen opens with the
    // navigation bar and always-dismissible features.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.blik.settings") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        render(presentation) { BlikSettingsScreen(this, it) },
    )
}
