/*
 * Draws the loading recipient section inside a Box scope for the receipt share skeleton.
 * ScreenComponentLambda forwards to renderScreenComponent, which either skips the group or calls
 * TransferScreenContent.RecipientSectionLoading with flags 0, bracketed by trace events.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.screen.transfer.TransferScreenContent

internal object ScreenComponentLambda : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) = renderScreenComponent(scope, composer, changed)
}

private fun renderScreenComponent(scope: BoxScope, composer: Composer, changed: Int) {
    // Skips only with bit 4 set, bits 0 and 6 clear and a skipping composer, so changed 16 skips
    // and 17 runs.
    if ((changed and 81) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return
    }
    if (isTraceInProgress()) {
        traceEventStart(1833449380, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikReceiptShareScreenKt.lambda-5.<anonymous> (BlikReceiptShareScreen.kt:145)")
    }
    TransferScreenContent.RecipientSectionLoading(composer, 0)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
}
