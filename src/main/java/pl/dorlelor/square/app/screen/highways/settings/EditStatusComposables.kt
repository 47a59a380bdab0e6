/*
 * Holds two composable lambdas in mutable singleton fields for the highway status edit screen.
 * settingsLambda shows BlikActivationPhoneRegulationsLoading, while renderLambda hands a
 * RenderContext and a HighwaySettingsEditFormScreen to HighwaysEditStatusScreen. Both decide from
 * their change bits whether to skip, and wrap their one call in trace events that run only while
 * tracing is on.
 */
package pl.dorlelor.square.app.screen.highways.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaySettingsEditFormScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.blik.settings.BlikActivationPhoneRegulationsLoading

internal object EditStatusComposables {
    @JvmField
    var settingsLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-839997538, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                // Reached when changed and 0xb equals 2 during a skipping pass, e.g. changed = 2;
                // any other value such as 0 renders the loading content.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) traceEventStart(-839997538, changed, -1, "pl.dorlelor.square.app.screen.highways.settings.ComposableSingletons\$HighwaysEditStatusScreenKt.lambda-2.<anonymous> (HighwaysEditStatusScreen.kt:51)")
                BlikActivationPhoneRegulationsLoading(composer, 0)
                if (isTraceInProgress()) traceEventEnd()
            }
        }

    fun getSettingsLambda(): Function2<Composer, Int, Any?> = EditStatusComposables.settingsLambda

    @JvmField
    var renderLambda: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(295471376, false) { render: RenderContext, screen: HighwaySettingsEditFormScreen, composer: Composer, changed: Int ->
            // Compose change bits for the receiver and the screen argument
            var dirty = changed
            // A nonzero 0xe slot means the caller already supplied render's state, so the composer
            // is not asked.
            if ((changed and 0xe) == 0) {
                dirty = dirty or (if (composer.changed(render)) 4 else 2)
            }
            // The screen slot works alike: 32 if the composer reports a change, 16 otherwise.
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(screen)) 32 else 16)
            }
            // Both arguments unchanged give 2 or 16 = 18, and 18 and 0x2db is still 18, not 146,
            // unless 128 came in through changed.
            if ((dirty and 0x2db) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) traceEventStart(295471376, dirty, -1, "pl.dorlelor.square.app.screen.highways.settings.ComposableSingletons\$HighwaysEditStatusScreenKt.lambda-1.<anonymous> (HighwaysEditStatusScreen.kt:39)")
                // Only bits under the 0x7e mask reach HighwaysEditStatusScreen, e.g. dirty = 0x86
                // passes 0x06.
                HighwaysEditStatusScreen(render, screen, composer, (dirty and 0xe) or (dirty and 0x70))
                if (isTraceInProgress()) traceEventEnd()
            }
        }

    fun getRenderLambda(): Function4<Any?, Any?, Composer, Int, Any?> = EditStatusComposables.renderLambda
}
