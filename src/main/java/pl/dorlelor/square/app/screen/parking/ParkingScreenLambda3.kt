package pl.dorlelor.square.app.screen.parking

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.parking.presentation.history.HistoryScreen
import pl.dorlelor.square.app.screen.parking.history.ParkingHistoryScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ParkingScreenLambda3 : Function4<RenderContext, HistoryScreen, Composer, Int, Unit> {
    override operator fun invoke(renderContext: RenderContext, screen: HistoryScreen, composer: Composer, changed: Int) {
        var i: Int
        // Bits 1-3 hold the state of renderContext. Zero means unknown, so compare here and set 4
        // for changed or 2 for same. Bits 4-6 get 32 or 16 for screen.
        if (changed and 14 == 0) {
            i = changed or (if (composer.changed(renderContext)) 4 else 2)
        } else i = changed
        if (changed and 112 == 0) i = i or (if (composer.changed(screen)) 32 else 16)
        // Skipping needs the masked bits to equal exactly 146 (2 + 16 + 128). Example: changed =
        // 128 with both arguments unchanged yields i = 146.
        if (i and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1530769095,
                    i,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-3.<anonymous> (ParkingScreen.kt:137)"
                )
            }
            // Only the renderContext and screen slots reach ParkingHistoryScreen.
            ParkingHistoryScreen(renderContext, screen, composer, i and 14 or (i and 112))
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
private fun ParkingHistoryScreen(renderContext: RenderContext, presentation: HistoryScreen, composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.ParkingHistoryScreen(presentation) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
