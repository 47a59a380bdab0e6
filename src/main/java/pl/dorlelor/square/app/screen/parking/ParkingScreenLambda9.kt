package pl.dorlelor.square.app.screen.parking

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import pl.dorlelor.square.ui.view.container.ComponentCard

internal object ParkingScreenLambda9 : Function3<j, Composer, Int, Unit> {
    override operator fun invoke(scope: j, composer: Composer, changed: Int) {
        // Mask 81 leaves out bits 1-3, so the scope argument never affects skipping. The body
        // skips when the result is 16 and the composer is skipping.
        if (changed and 81 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1946350293,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-9.<anonymous> (ParkingScreen.kt:207)"
                )
            }
            // The card's content is always lambda8. The values 196608 and 31 go with this exact
            // argument list and must be redone if it changes.
            ComponentCard(
                null,
                null,
                0L,
                0.0f,
                null,
                ParkingScreenComposables.lambda8,
                composer,
                196608,
                31
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }
}
