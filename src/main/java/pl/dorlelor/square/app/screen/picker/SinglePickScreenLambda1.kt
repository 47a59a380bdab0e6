/*
 * Adapts a four-argument composable lambda to singlePickScreen. It computes change bits for the
 * render context and the view. If nothing changed and the composer is skipping, it jumps to the
 * group end. Otherwise it calls singlePickScreen, traced when tracing is on, under the key also
 * used in SinglePickScreenComposables.Lambda1.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.ui.nav.RenderContext

/* compiled from: SinglePickScreen.kt */
internal object SinglePickScreenLambda1 : Lambda<Unit>(4),
    Function4<RenderContext, SinglePickerView, Composer, Int, Unit> {
    override fun invoke(
        render: RenderContext,
        view: SinglePickerView,
        composer: Composer,
        flags: Int,
    ) {
        var changed: Int
        // Bits 1-3 describe the render context, bits 4-6 the view.
        if ((flags and 14) == 0) {
            // Runs only when bits 1-3 came in as 0; 4 marks a changed render context, 2 an
            // unchanged one.
            changed =
                (if (composer.changed(render)) 4 else 2) or flags
        } else {
            changed = flags
        }
        if ((flags and 112) == 0) {
            // Only for bits 4-6 at 0: 32 for a changed view, 16 for an unchanged one.
            changed =
                changed or if (composer.changed(view)) 32 else 16
        }
        // Needs exactly bits 2, 16 and 128 among the masked bits; e.g. changed 146 with a skipping
        // composer skips, while 18 draws.
        if ((changed and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    493447703,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$SinglePickScreenKt.lambda-1.<anonymous> (SinglePickScreen.kt:49)"
                )
            }
            // Bit 1 and all bits above the view's slot are dropped; e.g. 146 forwards 18.
            singlePickScreen(render, view, composer, changed and 112 or (changed and 14))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
