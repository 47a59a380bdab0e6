package pl.dorlelor.square.app.screen.parking

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import pl.dorlelor.square.ui.view.container.ComponentCard

internal object ParkingScreenLambda9 : Function3<BoxScope, Composer, Int, Unit> {
    override operator fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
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
            // The card's content is always lambda8, with the card's default look.
            ComponentCard(ParkingScreenComposables.lambda8, composer)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }
}

/**
 * The lowered call form: runs the card with this lambda's composer; the content is the cached
 * composable lambda, which is invoked the way an ordinary composable lambda is.
 */
@Suppress("UNCHECKED_CAST")
private fun ComponentCard(content: Function2<Composer, Int, Any?>, composer: Composer) {
    val card: @Composable () -> Unit = { ComponentCard(content = content as @Composable () -> Unit) }
    (card as (Composer, Int) -> Unit)(composer, 0)
}
