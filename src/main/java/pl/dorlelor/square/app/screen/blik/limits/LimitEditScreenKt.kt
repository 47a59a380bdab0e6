/*
 * Draws the limit edit screen and handles its click events. navigateToLimitEdit registers a
 * destination under a fixed route name whose content draws BlikLimitEditScreen. That composable
 * sets the title from the screen header, shows a skeleton loader until domainState yields a model,
 * then draws BlikLimitEdit. Each click placeholder goes to onLimitEditEvent, which asks the screen
 * for an EditResult. Depending on that result it shows a confirmation through the navigation
 * feature, goes back, or does nothing.
 */
package pl.dorlelor.square.app.screen.blik.limits

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.limits.edit.EditLayout
import pl.dorlelor.square.app.feature.blik.limits.edit.EditResult
import pl.dorlelor.square.app.feature.blik.limits.edit.LimitsEditScreen
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.blik.settings.BlikLimitEdit
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun BlikLimitEditScreen(
        render: RenderContext,
        screen: LimitsEditScreen,
) {
    render.setupTitle(screen.header)
    // The loading slot reuses the shared lambda from LimitEditSingletons. The model is cast to
    // EditLayout, so any other model type throws here. The click handler is remembered per render
    // and screen pair, so it is rebuilt only when one of them changes.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
            state = screen.domainState,
            loading = LimitEditSingletons.editScreenSettings,
    ) { model ->
        BlikLimitEdit(
                model as EditLayout,
                onClick = remember<(Placeholder) -> Unit>(render, screen) { { onLimitEditEvent(render, screen, it) } },
        )
    }
}

private fun onLimitEditEvent(render: RenderContext, screen: LimitsEditScreen, placeholder: Placeholder) {
    // The screen decides the outcome for each placeholder, and this function only carries out that
    // outcome.
    when (val result = screen.createPresenter(placeholder)) {
        is EditResult.ConfirmEdition -> {
            // result.result is passed to the navigation feature as the action. The button
            // callback's own result shadows the outer one and is cast to PresentationResult, so
            // any other type throws.
            render.navFeature.showWithDefaults(
                    action = result.result,
                    onButtonClick = { result -> handleAuthorizationResult(render, result as PresentationResult) },
            )
        }
        EditResult.Closed -> {
            // Closing pops this destination off the host's back stack.
            render.host.goBack()
        }
        EditResult.Dismissed -> {
            /* No-op */
        }
    }
}

fun RenderContext.navigateToLimitEdit(presentation: LimitsEditScreen) {
        renderWithOptions(
                options = NavOptions("pl.dorlelor.user.home.blik.limit_edit") {
                        // The edit destination needs the navigation bar and always-dismissible
                        // features, and it also expels AlwaysVisibleNavFeature, which the limits
                        // list does not do.
                        addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
                        addExpelledFeatures(AlwaysVisibleNavFeature::class)
                },
                content = render(presentation) { BlikLimitEditScreen(this, it) },
        )
}
