/*
 * Keeps one shared composable lambda for the authorization method dashboard that only shows the
 * loading view from renderLoading.
 */
package pl.dorlelor.square.app.screen.settings.security.authorizationmethod

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.profile.renderLoading

/**
 * Composable singletons for AuthorizationMethodDashboardSettingsScreen.
 */
object AuthorizationMethodSingletons {

    val dashboardSettingsContent: @Composable () -> Unit = { renderLoading() }
}
