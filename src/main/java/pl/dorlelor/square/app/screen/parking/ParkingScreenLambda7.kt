/*
 * Draws the ongoing parking details screen for a ParkingDetailsScreen model as the body of a
 * composable lambda. invoke derives a state for each of its two arguments, either from the
 * caller's flags or from composer.changed. It then skips the group or calls the helper between
 * optional trace events. The helper invokes renderContext.DetailsParkingScreen with the model
 * through the composer.
 */
package pl.dorlelor.square.app.screen.parking

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.app.screen.parking.ongoing.DetailsParkingScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ParkingScreenLambda7 : Function4<RenderContext, ParkingDetailsScreen, Composer, Int, Unit> {
    override operator fun invoke(renderContext: RenderContext, screen: ParkingDetailsScreen, composer: Composer, changed: Int) {
        var i: Int
        // For renderContext, a nonzero caller slot is trusted; otherwise composer.changed decides
        // between 4 (changed) and 2 (same).
        if (changed and 14 == 0) {
            i = changed or (if (composer.changed(renderContext)) 4 else 2)
        } else i = changed
        // For screen the values are 32 and 16; example: changed 0 with both unchanged gives 2 or
        // 16 = 18.
        if (changed and 112 == 0) i = i or (if (composer.changed(screen)) 32 else 16)
        // 18 masked by 731 is 18, not 146, so that example runs the body even while the composer
        // is skipping.
        if (i and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -629886301,
                    i,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-7.<anonymous> (ParkingScreen.kt:157)"
                )
            }
            // Forwards only slots one and two, so 18 goes down as 18.
            DetailsParkingScreen(renderContext, screen, composer, i and 14 or (i and 112))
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
private fun DetailsParkingScreen(renderContext: RenderContext, presentation: ParkingDetailsScreen, composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.DetailsParkingScreen(presentation) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
