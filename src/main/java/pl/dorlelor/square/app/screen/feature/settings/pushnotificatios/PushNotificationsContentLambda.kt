package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object PushNotificationsContentLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the flags masked by 0xb equal 0x2 (unchanged, not forced) and the
        // composer allows skipping.
        if (changed and 0xb != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-1714452340, changed, -0x1, "pl.dorlelor.square.app.screen.feature.settings.pushnotificatios.ComposableSingletons\$PushNotificationsSettingsScreenKt.lambda-2.<anonymous> (PushNotificationsSettingsScreen.kt:59)")
            // This function takes no arguments, so there is no state to pass and the flags are 0.
            showPushNotificationsSettingsLoading(composer, 0x0)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
