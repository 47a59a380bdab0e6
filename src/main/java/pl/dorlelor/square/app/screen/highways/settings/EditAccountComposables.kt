/*
 * Keeps two composable lambdas in mutable singleton fields for the highway account-settings edit
 * screen. settingsLambda draws BlikActivationPhoneRegulationsLoading, and renderLambda passes a
 * RenderContext and a HighwaySettingsEditScreen to HighwaysEditSettingsScreen. Each checks its
 * change bits to decide whether to skip, then draws inside optional trace events.
 */
package pl.dorlelor.square.app.screen.highways.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaySettingsEditScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.blik.settings.BlikActivationPhoneRegulationsLoading

internal object EditAccountComposables {
    @JvmField
    var settingsLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(239499556, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                // Skips only when changed masked by 0xb is exactly 2 and the composer allows
                // skipping; changed = 3 gives 3 and draws instead.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) traceEventStart(239499556, changed, -1, "pl.dorlelor.square.app.screen.highways.settings.ComposableSingletons\$HighwaysEditAccountScreenKt.lambda-2.<anonymous> (HighwaysEditAccountScreen.kt:48)")
                BlikActivationPhoneRegulationsLoading(composer, 0)
                if (isTraceInProgress()) traceEventEnd()
            }
        }

    fun getSettingsLambda(): Function2<Composer, Int, Any?> = EditAccountComposables.settingsLambda

    @JvmField
    var renderLambda: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(-1578235826, false) { render: RenderContext, screen: HighwaySettingsEditScreen, composer: Composer, changed: Int ->
            // Compose change bits for the receiver and the screen argument
            var dirty = changed
            // Asks the composer about render only when the caller left the 0xe slot empty,
            // recording 4 if it changed and 2 if not.
            if ((changed and 0xe) == 0) {
                dirty = dirty or (if (composer.changed(render)) 4 else 2)
            }
            // Same check for screen in the 0x70 slot, with 32 for changed and 16 for unchanged.
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(screen)) 32 else 16)
            }
            // 146 is 2 + 16 + 128; with changed = 0 and both arguments unchanged, dirty is 18, so
            // skipping also needs bit 128 to arrive set in changed.
            if ((dirty and 0x2db) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) traceEventStart(-1578235826, dirty, -1, "pl.dorlelor.square.app.screen.highways.settings.ComposableSingletons\$HighwaysEditAccountScreenKt.lambda-1.<anonymous> (HighwaysEditAccountScreen.kt:36)")
                // Forwards only the two argument slots, so dirty = 20 passes 20 and bits outside
                // 0x7e are dropped.
                HighwaysEditSettingsScreen(render, screen, composer, (dirty and 0xe) or (dirty and 0x70))
                if (isTraceInProgress()) traceEventEnd()
            }
        }

    fun getRenderLambda(): Function4<Any?, Any?, Composer, Int, Any?> = EditAccountComposables.renderLambda
}
