package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object PushNotificationsShimmerLambda : Function3<j, Composer, Int, Unit> {
    override fun invoke(screenComponentScope: j, composer: Composer, changed: Int) {
        // The body is skipped only when the flags masked by 0x51 equal 0x10 (unchanged, not
        // forced) and the composer allows skipping. The scope argument is never read.
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-786338204, changed, -0x1, "pl.dorlelor.square.app.screen.feature.settings.pushnotificatios.ComposableSingletons\$PushNotificationsSettingsScreenKt.lambda-3.<anonymous> (PushNotificationsSettingsScreen.kt:140)")
            // A fixed 70 dp high, full-width block. 0x6 marks the first argument slot as static,
            // so it is never compared.
            Shimmer(modifier = Modifier.height(70.dp).fillMaxWidth(), composer = composer, changed = 0x6)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
