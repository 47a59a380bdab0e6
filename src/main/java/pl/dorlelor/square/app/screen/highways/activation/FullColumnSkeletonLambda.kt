/*
 * Renders the full skeleton by placing the container list (lambda-7) inside a ScreenComponent; the
 * scope is unused and the skip test matches the container list's.
 */
package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.view.container.ScreenComponents

internal object FullColumnSkeletonLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        compose(scope, composer, changed)
    }

    fun compose(scope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51 == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    835232994,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.activation.ComposableSingletons\$HighwaysActivationScreenKt.lambda-8.<anonymous> (HighwaysActivationScreen.kt:97)"
                )
            }

            // Mask 7 leaves the first three arguments at their defaults, so the null and zeros are
            // not used; 3072 sets the content lambda's slot (bits 10 to 12) to 3, marking it
            // static.
            ScreenComponents.ScreenComponent(
                null, 0.0f, 0.0f,
                HighwaysActivationSingletons.`lambda-7`,
                composer, 3072, 7
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
