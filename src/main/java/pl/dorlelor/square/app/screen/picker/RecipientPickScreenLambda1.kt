/*
 * Adapts a four-argument composable lambda to showRecipientPicker. It first works out change bits
 * for the render context and the view, then skips the body when the composer allows it and the
 * bits match, and otherwise calls showRecipientPicker between optional trace events. The trace key
 * matches the one in RecipientPickScreenComposables.Lambda1.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.ui.nav.RenderContext

/* compiled from: RecipientPickScreen.kt */
internal object RecipientPickScreenLambda1 : Lambda<Unit>(4),
    Function4<RenderContext, SingleRecipientPickerView, Composer, Int, Unit> {
    override fun invoke(
        render: RenderContext,
        view: SingleRecipientPickerView,
        composer: Composer,
        flags: Int,
    ) {
        var changed: Int
        // Bits 1-3 describe the render context, bits 4-6 the view.
        if ((flags and 14) == 0) {
            // Reached only when the caller left bits 1-3 at 0: a changed render context adds 4, an
            // unchanged one 2.
            changed =
                (if (composer.changed(render)) 4 else 2) or flags
        } else {
            changed = flags
        }
        if ((flags and 112) == 0) {
            // Likewise only when bits 4-6 are 0: a changed view adds 32, an unchanged one 16.
            changed =
                changed or if (composer.changed(view)) 32 else 16
        }
        // Skipping needs bits 2, 16 and 128 set and bits 1, 8, 64 and 512 clear; with flags 0 and
        // both arguments unchanged, changed is 18, which masks to 18, so the body runs.
        if ((changed and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    198020932,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$RecipientPickScreenKt.lambda-1.<anonymous> (RecipientPickScreen.kt:40)"
                )
            }
            // Only the two argument slots are forwarded; e.g. 146 becomes 16 or 2, which is 18.
            showRecipientPicker(render, view, composer, changed and 112 or (changed and 14))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
