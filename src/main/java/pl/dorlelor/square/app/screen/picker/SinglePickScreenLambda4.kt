/*
 * Column content for the single pick screen that wraps SinglePickScreenComposables.Lambda3 in a
 * ScreenComponent whose modifier comes from f1.d; the column scope is never read.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.view.container.ScreenComponent

/* compiled from: SinglePickScreen.kt */
internal object SinglePickScreenLambda4 : Lambda<Unit>(3),
    Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // Only bits 1, 16 and 64 decide skipping; e.g. 16 skips while the composer is skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -739431385,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$SinglePickScreenKt.lambda-4.<anonymous> (SinglePickScreen.kt:174)"
                )
            }
            // Lambda3's placeholder row becomes the ScreenComponent content; it is read from
            // SinglePickScreenComposables on each run, not captured.
            ScreenComponent(
                f1.d(Modifier, 0.0f, 1, null),
                0.0f,
                0.0f,
                SinglePickScreenComposables.Lambda3,
                composer,
                3078,
                6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
