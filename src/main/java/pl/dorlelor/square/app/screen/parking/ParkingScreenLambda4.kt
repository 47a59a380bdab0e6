/*
 * Draws the parking vehicle list for a VehicleListScreen model as the body of a composable lambda.
 * invoke works out the flags for its two arguments and skips the group when the flags and composer
 * allow it. Otherwise it calls the helper between optional trace events, and the helper runs
 * renderContext.ParkingVehicleListScreen through the composer.
 */
package pl.dorlelor.square.app.screen.parking

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListScreen
import pl.dorlelor.square.app.screen.parking.vehicles.ParkingVehicleListScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ParkingScreenLambda4 : Function4<RenderContext, VehicleListScreen, Composer, Int, Unit> {
    override operator fun invoke(renderContext: RenderContext, screen: VehicleListScreen, composer: Composer, changed: Int) {
        var i: Int
        // A zero slot means the caller left renderContext's state open, so the composer is asked
        // and the slot gets 4 if it changed or 2 if not.
        if (changed and 14 == 0) {
            i = changed or (if (composer.changed(renderContext)) 4 else 2)
        } else i = changed
        // Example: changed 0, a new renderContext and the same screen give i = 4 or 16 = 20.
        if (changed and 112 == 0) i = i or (if (composer.changed(screen)) 32 else 16)
        if (i and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1469822172,
                    i,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-4.<anonymous> (ParkingScreen.kt:142)"
                )
            }
            // Only the two argument slots go down, so 20 stays 20 and bit 0 is dropped.
            ParkingVehicleListScreen(renderContext, screen, composer, i and 14 or (i and 112))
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
private fun ParkingVehicleListScreen(renderContext: RenderContext, presentation: VehicleListScreen, composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.ParkingVehicleListScreen(presentation) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
