package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsDependencies
import pl.dorlelor.square.ui.nav.RenderContext

internal object PushNotificationsRenderLambda : Function4<RenderContext, PushNotificationsDependencies, Composer, Int, Unit> {
    override fun invoke(renderContext: RenderContext, pushNotificationsDependencies: PushNotificationsDependencies, composer: Composer, changed: Int) {
        var changed = changed
        // A slot of 0 means the caller did not know, so the composer decides between 0x4
        // (different) and 0x2 (same). Bits 0x70 for the dependencies follow the same rule.
        if (changed and 0xe == 0) changed = changed or if (composer.changed(renderContext)) 0x4 else 0x2
        if (changed and 0x70 == 0) changed = changed or if (composer.changed(pushNotificationsDependencies)) 0x20 else 0x10
        // Nothing changed since the last composition: skip the content
        if (changed and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-1204637004, changed, -0x1, "pl.dorlelor.square.app.screen.feature.settings.pushnotificatios.ComposableSingletons\$PushNotificationsSettingsScreenKt.lambda-1.<anonymous> (PushNotificationsSettingsScreen.kt:46)")
        // Only the two parameter slots are forwarded. The force bit is not.
        showPushNotificationsSettingsScreen(renderContext, pushNotificationsDependencies, composer, (changed and 0x70) or (changed and 0xe))
        if (isTraceInProgress()) traceEventEnd()
    }
}
