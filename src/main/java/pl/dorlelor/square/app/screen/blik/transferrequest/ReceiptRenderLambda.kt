/*
 * Renders the receipt share screen from a RenderContext and a TransferRequestReceiptScreen,
 * working directly against the Composer. ReceiptRenderLambda forwards every call to
 * renderReceiptShare, which settles both arguments' change flags, then either skips to the group
 * end or calls ShowReceiptShareScreen between optional trace markers.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ReceiptRenderLambda : Function4<RenderContext, TransferRequestReceiptScreen, Composer, Int, Unit> {
    override fun invoke(
        renderContext: RenderContext,
        it: TransferRequestReceiptScreen,
        composer: Composer,
        changed: Int
    ) = renderReceiptShare(renderContext, it, composer, changed)
}

private fun renderReceiptShare(
    renderContext: RenderContext,
    it: TransferRequestReceiptScreen,
    composer: Composer,
    changed: Int
) {
    var bitmask = changed
    // Resolve the change state of arguments the caller left undecided
    if ((changed and 14) == 0) {
        // Bits 1 to 3 (mask 14) hold renderContext's flag, 4 if the composer saw a change and 2 if
        // not; for example changed 0, a new context and the same screen give 4 here and 4 or 16 =
        // 20 below.
        bitmask = changed or if (composer.changed(renderContext)) 4 else 2
    }
    if ((changed and 112) == 0) {
        bitmask = bitmask or if (composer.changed(it)) 32 else 16
    }
    // The body is skipped only when the masked flags equal 146 and the composer is skipping;
    // otherwise it runs.
    if ((bitmask and 731) != 146 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(-2006104881, bitmask, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikReceiptShareScreenKt.lambda-1.<anonymous> (BlikReceiptShareScreen.kt:54)")
        }
        // Only the two argument slots are passed on, dropping bit 0 and higher bits: 20 stays 20,
        // 21 becomes 20.
        ShowReceiptShareScreen(renderContext, it, composer, (bitmask and 14) or (bitmask and 112))
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
