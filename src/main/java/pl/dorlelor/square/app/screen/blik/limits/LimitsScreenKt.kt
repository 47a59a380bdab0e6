/*
 * Draws the BLIK limits list and handles its clicks. navigateToLimits registers a destination
 * under a fixed route name, and its content draws BlikLimitsScreen. That composable sets the
 * title, shows a skeleton until domainState gives a model, and then draws BlikLimits. Clicks go to
 * onLimitsEvent, which turns each placeholder into a LimitsListAction. The action either opens a
 * blocked dialog popup, navigates to the limit edit screen, or does nothing.
 */
package pl.dorlelor.square.app.screen.blik.limits

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListAction
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListContent
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListScreen
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.blik.settings.BlikLimits
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun BlikLimitsScreen(
        render: RenderContext,
        screen: LimitsListScreen,
) {
    render.setupTitle(screen.header)
    // The model is cast to LimitsListContent, so any other type throws. The handler is remembered
    // per render and screen, so recomposition keeps the same lambda until either changes.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
            state = screen.domainState,
            loading = LimitsSingletons.screenSettings,
    ) { model ->
        BlikLimits(
                model as LimitsListContent,
                onClick = remember<(Placeholder) -> Unit>(render, screen) { { onLimitsEvent(render, screen, it) } },
        )
    }
}

private fun onLimitsEvent(render: RenderContext, screen: LimitsListScreen, placeholder: Placeholder) {
    when (val action = screen.createPresenter(placeholder)) {
        is LimitsListAction.BlikBlockedDialog -> {
            // Events raised from the dialog are handled the same way as those from the screen
            render.popupHost.show(action.dialog) { onLimitsEvent(render, screen, it) }
        }
        is LimitsListAction.EditLimit -> {
            // This pushes the edit destination with the presentation that the action carries.
            render.navigateToLimitEdit(presentation = action.presentation)
        }
        LimitsListAction.NoAction -> {
            /* No-op */
        }
    }
}

fun RenderContext.navigateToLimits(presentation: LimitsListScreen) {
        renderWithOptions(
                options = NavOptions("pl.dorlelor.user.home.blik.limits") {
                        // Unlike the edit destination, this route does not expel
                        // AlwaysVisibleNavFeature.
                        addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
                },
                content = render(presentation) { BlikLimitsScreen(this, it) },
        )
}
