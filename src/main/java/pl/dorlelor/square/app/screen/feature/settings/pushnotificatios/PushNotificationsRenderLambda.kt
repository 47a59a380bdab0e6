package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsDependencies
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the push notifications settings route.
 */
internal val PushNotificationsRenderLambda: @Composable RenderContext.(PushNotificationsDependencies) -> Unit = { dependencies ->
    PushNotificationsSettingsScreen(this, dependencies)
}
