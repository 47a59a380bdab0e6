/*
 * Shows the skeleton loading state by calling showSkeletonLoading, with the same skip test and
 * trace wrapping as the other entries that take no arguments; it is held as lambda-2.
 */
package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object PreviewLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        compose(composer, changed)
    }

    fun compose(composer: Composer, changed: Int) {
        if ((changed and 0xb == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    80924640,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.activation.ComposableSingletons\$HighwaysActivationScreenKt.lambda-2.<anonymous> (HighwaysActivationScreen.kt:62)"
                )
            }

            // The changed value 0 gives showSkeletonLoading no hints, so it makes its own skip
            // decision.
            HighwaysActivationScreenKt.showSkeletonLoading(
                composer,
                0
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
