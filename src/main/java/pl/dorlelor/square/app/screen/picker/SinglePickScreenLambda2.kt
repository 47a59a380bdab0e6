/*
 * Composable body with no arguments that calls singlePickScreenLoading, unless the composer may
 * skip, inside optional trace events.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/* compiled from: SinglePickScreen.kt */
internal object SinglePickScreenLambda2 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 2 set with bits 1 and 8 clear allows a skip; e.g. 2 skips while skipping, 3 or 10
        // draw.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1202137087,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$SinglePickScreenKt.lambda-2.<anonymous> (SinglePickScreen.kt:59)"
                )
            }
            singlePickScreenLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
