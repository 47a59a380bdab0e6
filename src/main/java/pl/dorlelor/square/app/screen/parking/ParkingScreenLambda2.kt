package pl.dorlelor.square.app.screen.parking

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.app.screen.vas.settings.VasSettingsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ParkingScreenLambda2 : Function4<RenderContext, VasSettingsView, Composer, Int, Unit> {
    override operator fun invoke(renderContext: RenderContext, screen: VasSettingsView, composer: Composer, changed: Int) {
        var i: Int
        if (changed and 14 == 0) {
            i = changed or (if (composer.changed(renderContext)) 4 else 2)
        } else i = changed
        if (changed and 112 == 0) i = i or (if (composer.changed(screen)) 32 else 16)
        // The body skips only if the masked bits equal 146 (2 + 16 + 128). Example: changed = 128
        // with both arguments unchanged gives i = 146.
        if (i and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1065053741,
                    i,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-2.<anonymous> (ParkingScreen.kt:132)"
                )
            }
            // Only the two argument slots are forwarded.
            VasSettingsScreen(renderContext, screen, composer, i and 14 or (i and 112))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }
}

/**
 * The lowered call form: runs the composable with this lambda's composer, the way a compiled
 * composable lambda is invoked. The flags name the callee's argument slots, so the wrapping
 * lambda gets none (0) and the callee compares its arguments itself.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun VasSettingsScreen(renderContext: RenderContext, presentation: VasSettingsView, composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.VasSettingsScreen(presentation) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
