/*
 * Shows one section's transaction limits and submits changes to them. navigateToLimits registers a
 * screen whose composable waits on dependencies.navigation before showing the limit and button
 * sections. Every click becomes a LimitsResult via dependencies.createPresenter, and handleResult
 * decides the next step. Only Proceed navigates: it opens the authorization flow, and that flow's
 * outcome is passed to handleAuthorizationResult.
 */
package pl.dorlelor.square.app.screen.settings.limits

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.settings.limits.LimitsContent
import pl.dorlelor.square.app.feature.settings.limits.LimitsDependencies
import pl.dorlelor.square.app.feature.settings.limits.LimitsResult
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The transaction limits of one section (profile settings' ShowLimits): the limit rows and inputs
 * above, proceed and resign below, once the dependencies' navigation task has loaded them.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RenderContext.LimitsSettingsScreen(dependencies: LimitsDependencies) {
    setupTitle(dependencies.texts)
    // Remembered per dependencies, so both sections share one listener and a new one is built only
    // when the dependencies change.
    val onClick = remember(dependencies) {
        { placeholder: Placeholder -> handleResult(dependencies.createPresenter(placeholder)) }
    }
    // The loading placeholder is a full-column skeleton with no extra content. The loaded model is
    // cast to LimitsContent, which throws on any other type.
    SkeletonLoading(
        state = dependencies.navigation,
        loading = { FullColumnSkeleton(content = {}) },
    ) { model ->
        val content = model as LimitsContent
        ScreenWithBottomSection(
            content = { SectionItem(content.limitsSection, onClickListener = onClick) },
            bottomSection = { SectionItem(content.buttonsSection, onClickListener = onClick) },
        )
    }
}

private fun RenderContext.handleResult(result: LimitsResult) {
    when (result) {
        // Submitting confirms the new limits; the result goes to the common result handling.
        is LimitsResult.Proceed -> getNavFeature().showWithDefaults(result.result) {
            // The flow's outcome is cast to PresentationResult, throwing on any other type.
            handleAuthorizationResult(it as PresentationResult)
        }
        // Ignored and Idle do nothing, leaving the screen and its inputs as they are.
        LimitsResult.Ignored, LimitsResult.Idle -> Unit
    }
}

/**
 * Opens the limits screen over the current context with global notifications, a navigation bar and
 * AlwaysDismissible. The renderer is built from the given dependencies.
 */
fun RenderContext.navigateToLimits(presentation: LimitsDependencies) {
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(GlobalNotificationFeature2, NavigationBarFeature(), AlwaysDismissible)
        },
        RendererFactory.createDefault(presentation) { LimitsSettingsScreen(it) },
    )
}
