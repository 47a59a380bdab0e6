/*
 * Draws the start-and-stop parking screen for a StartAndStopScreen2 model as the body of a
 * composable lambda. invoke combines the caller's flags with the composer's own comparison of each
 * argument, then runs or skips the group. When it runs, the helper calls
 * renderContext.ParkingStartAndStopScreen with the model, with tracing around the call when a
 * trace is active.
 */
package pl.dorlelor.square.app.screen.parking

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.screen.parking.start.ParkingStartAndStopScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ParkingScreenLambda6 : Function4<RenderContext, StartAndStopScreen2, Composer, Int, Unit> {
    override operator fun invoke(renderContext: RenderContext, screen: StartAndStopScreen2, composer: Composer, changed: Int) {
        var i: Int
        if (changed and 14 == 0) {
            // The composer is consulted only when the caller gave no state for renderContext, and
            // the result is 4 for changed or 2 for same.
            i = changed or (if (composer.changed(renderContext)) 4 else 2)
        } else i = changed
        // Example: changed 4 keeps slot one, and a screen equal to last time adds 16, giving i =
        // 20.
        if (changed and 112 == 0) i = i or (if (composer.changed(screen)) 32 else 16)
        // The trace key below matches the key this block gets in ParkingScreenComposables.
        if (i and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -191663639,
                    i,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-6.<anonymous> (ParkingScreen.kt:152)"
                )
            }
            // Masking with 14 and 112 passes on only the two argument slots, so 20 is passed as
            // 20.
            ParkingStartAndStopScreen(renderContext, screen, composer, i and 14 or (i and 112))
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
private fun ParkingStartAndStopScreen(renderContext: RenderContext, presentation: StartAndStopScreen2, composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.ParkingStartAndStopScreen(presentation) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
