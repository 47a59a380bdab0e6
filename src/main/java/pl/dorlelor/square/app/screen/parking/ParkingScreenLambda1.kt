package pl.dorlelor.square.app.screen.parking

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal object ParkingScreenLambda1 : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Mask 11 reads the low flag bits. The body is skipped only when they equal 2 and the
        // composer is skipping. In every other case ScreenLoading is emitted again.
        if (changed and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1931922071,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-1.<anonymous> (ParkingScreen.kt:83)"
                )
            }
            ScreenLoading(composer, 0)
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
private fun ScreenLoading(composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { ScreenLoading() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
