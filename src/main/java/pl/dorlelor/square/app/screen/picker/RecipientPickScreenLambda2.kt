/*
 * Composable body with no arguments that shows showRecipientsPickerLoading, unless the composer
 * may skip, and wraps that call in trace events when tracing is on.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/* compiled from: RecipientPickScreen.kt */
internal object RecipientPickScreenLambda2 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only with bit 2 set and bits 1 and 8 clear: changed 2 skips while the composer is
        // skipping, changed 0 always draws.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1706853332,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$RecipientPickScreenKt.lambda-2.<anonymous> (RecipientPickScreen.kt:52)"
                )
            }
            showRecipientsPickerLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
