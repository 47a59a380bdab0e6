/*
 * Draws the create-vehicle screen for a VehicleDetailsScreen2 model as the body of a composable
 * lambda. invoke fills both argument flag slots by asking the composer, then either skips to the
 * group end or calls the helper between optional trace events. The helper calls
 * renderContext.ParkingCreateVehicleScreen with the model, under the same composer.
 */
package pl.dorlelor.square.app.screen.parking

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen2
import pl.dorlelor.square.app.screen.parking.vehicles.ParkingCreateVehicleScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ParkingScreenLambda5 : Function4<RenderContext, VehicleDetailsScreen2, Composer, Int, Unit> {
    override operator fun invoke(renderContext: RenderContext, screen: VehicleDetailsScreen2, composer: Composer, changed: Int) {
        var i: Int
        if (changed and 14 == 0) {
            // Slot one (mask 14) is filled only when the caller passed 0 there: 4 if the composer
            // saw a new renderContext, else 2.
            i = changed or (if (composer.changed(renderContext)) 4 else 2)
        } else i = changed
        // Slot two (mask 112) follows the same rule with 32 or 16; a caller value of 48 in that
        // slot is kept as is.
        if (changed and 112 == 0) i = i or (if (composer.changed(screen)) 32 else 16)
        // Runs the body unless the masked flags equal 146 and the composer is skipping.
        if (i and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1937990473,
                    i,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-5.<anonymous> (ParkingScreen.kt:147)"
                )
            }
            ParkingCreateVehicleScreen(renderContext, screen, composer, i and 14 or (i and 112))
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
private fun ParkingCreateVehicleScreen(renderContext: RenderContext, presentation: VehicleDetailsScreen2, composer: Composer, changed: Int) {
    // The model is captured here, since the content lambda takes no arguments.
    val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.ParkingCreateVehicleScreen(presentation) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
