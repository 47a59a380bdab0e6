/*
 * Supplies a composable body that emits no UI: when it has work to do it only opens and closes a
 * trace section while tracing is on, and otherwise tells the composer to skip to the end of its
 * group.
 */
package pl.dorlelor.square.app.screen.activation.welcome

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ProfileActivationPreviewLambda : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body runs unless the change bits masked with 0b1011 equal 0b0010 while the composer
        // also reports that it is skipping.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1726372161,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.activation.welcome.ComposableSingletons\$ProfileActivationWelcomeScreenKt.lambda-2.<anonymous> (ProfileActivationWelcomeScreen.kt:105)",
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
