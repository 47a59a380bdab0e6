/*
 * Holds the preview body that fakerPreviewLambda points to: unless the skip check returns early,
 * every call ends in an IllegalAccessException.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.nav.RenderContext

internal object FakerPreviewLambda {
    fun fakerPreview(previewBox: RenderContext, composer: Composer, changed: Int) {
        // With changed = 16, 16 and 81 = 16, so a skipping composer returns here without throwing;
        // changed = 17 gives 17 and the exception follows.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1264303352,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.ComposableSingletons\$MobilePaymentListScreenKt.lambda-3.<anonymous> (MobilePaymentListScreen.kt:125)"
            )
        }
        throw IllegalAccessException("You cannot use faker in production")
    }
}
