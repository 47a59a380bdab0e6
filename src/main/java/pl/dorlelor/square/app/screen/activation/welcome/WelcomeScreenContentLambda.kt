/*
 * Supplies a composable body that emits nothing: when its change flags call for work, it only
 * brackets a trace section under key 1441150544 while tracing is on, and otherwise it skips to the
 * end of its group.
 */
package pl.dorlelor.square.app.screen.activation.welcome

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object WelcomeScreenContentLambda : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skipping happens only when the change bits masked with 0b1011 equal 0b0010 and the
        // composer reports that it is skipping.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1441150544,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.activation.welcome.ComposableSingletons\$WelcomeScreenKt.lambda-1.<anonymous> (WelcomeScreen.kt:77)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
