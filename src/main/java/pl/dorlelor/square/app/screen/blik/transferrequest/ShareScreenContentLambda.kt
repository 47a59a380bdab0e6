/*
 * Shows the transfer request loading view, taking no scope or arguments. ShareScreenContentLambda
 * forwards to renderShareScreenContent, which skips the group or calls ShowTransferRequestLoading
 * with flags 0 between trace markers.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ShareScreenContentLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = renderShareScreenContent(composer, changed)
}

private fun renderShareScreenContent(composer: Composer, changed: Int) {
    // Skips only when bit 1 is set, bits 0 and 3 are clear and the composer is skipping, so
    // changed 2 skips and 3 runs.
    if ((changed and 11) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
        return
    }
    if (isTraceInProgress()) {
        traceEventStart(-1973929597, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikReceiptShareScreenKt.lambda-2.<anonymous> (BlikReceiptShareScreen.kt:72)")
    }
    ShowTransferRequestLoading(composer, 0)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
}
