/*
 * Shows the authorization-method dashboard and routes whatever its presenter returns for a tap.
 * The screen sets the title and shows a loading skeleton until dependencies.navigation yields a
 * model, then draws that model's sections. Each tap becomes a DashboardResult through
 * createPresenter. handleResult then pushes the change screen, runs the authorization flow, opens
 * a dialog whose choice is fed back into handleResult, or does nothing.
 * pushDashboardSettingsScreen puts the screen on the navigation stack with its required features.
 */
package pl.dorlelor.square.app.screen.settings.security.authorizationmethod

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodDashboardDependencies
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodsList
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.DashboardResult
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The authorization-method dashboard: the method, this device and the device list, loaded by the
 * dependencies' navigation task; AuthorizationMethodSingletons holds its loading skeleton.
 */
@Composable
private fun RenderContext.AuthorizationMethodDashboardSettingsScreen(dependencies: AuthorizationMethodDashboardDependencies) {
    setupTitle(dependencies.texts)
    // Keyed on dependencies, so the click handler is rebuilt only when a new dependencies instance
    // arrives, not on every recomposition.
    val onClick = remember(dependencies) {
        { placeholder: Placeholder -> handleResult(dependencies, dependencies.createPresenter(placeholder)) }
    }
    // The content lambda casts the loaded model to AuthorizationMethodsList, so a model of any
    // other type throws here.
    SkeletonLoading(
        state = dependencies.navigation,
        loading = AuthorizationMethodSingletons.dashboardSettingsContent,
    ) { model ->
        ListSectionsTooltipScrollableColumn(
            sections = (model as AuthorizationMethodsList).items,
            modifier = Modifier.fillMaxSize(),
            onClickListener = onClick,
        )
    }
}

/**
 * Recursive through the dialog branch: a dialog choice may yield another dialog, which is handled
 * the same way.
 */
private fun RenderContext.handleResult(dependencies: AuthorizationMethodDashboardDependencies, result: DashboardResult) {
    when (result) {
        is DashboardResult.ChangeScreenResult -> pushChangeAuthorizationMethodScreen(result.presentation)
        is DashboardResult.AuthorizationResult -> getNavFeature().showWithDefaults(result.authorizationResult) {
            // The flow's result is cast to PresentationResult, so any other result type throws.
            handleAuthorizationResult(it as PresentationResult)
        }
        // Dialog choices go back through the presenter, as taps on the list do.
        is DashboardResult.ShowDialog -> getPopupHost().show(result.model) {
            handleResult(dependencies, dependencies.createPresenter(it))
        }
        // The tap is consumed without any navigation.
        DashboardResult.NothingResult -> Unit
    }
}

fun RenderContext.pushDashboardSettingsScreen(presentation: AuthorizationMethodDashboardDependencies) {
    renderWithOptions(
        NavOptions {
            // The screen requires the global notification, navigation bar and always-dismissible
            // features.
            addRequiredFeatures(GlobalNotificationFeature2, NavigationBarFeature(), AlwaysDismissible)
        },
        RendererFactory.createDefault(presentation) { AuthorizationMethodDashboardSettingsScreen(it) },
    )
}

/**
 * Another name for pushDashboardSettingsScreen, with identical behaviour.
 */
fun RenderContext.openAuthorizationMethod(presentation: AuthorizationMethodDashboardDependencies) =
    pushDashboardSettingsScreen(presentation)
