package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.runtime.Composable

/**
 * Loading placeholder of the push notifications settings.
 */
internal val PushNotificationsContentLambda: @Composable () -> Unit = {
    PushNotificationsSettingsLoading()
}
