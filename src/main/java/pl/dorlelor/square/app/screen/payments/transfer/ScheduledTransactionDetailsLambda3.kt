package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetailsView
import pl.dorlelor.square.app.screen.payments.futuretransfer.FutureTransferDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ScheduledTransactionDetailsLambda3 : Function4<RenderContext, FutureTransferDetailsView, Composer, Int, Unit> {
    override fun invoke(renderContext: RenderContext, details: FutureTransferDetailsView, composer: Composer, changed: Int) {
        with(composer) {
            // Uncertain slots are resolved by comparison: 4 or 2 for renderContext, 32 or 16 for
            // details. 112 below is the same mask as 0x70.
            var dirty = if (changed and 0xE == 0) (if (composer.changed(renderContext)) 4 else 2) or changed else changed
            if (changed and 112 == 0) dirty = dirty or if (composer.changed(details)) 32 else 16
            // The mask also takes in bits 7–9, which this function never sets. Skipping therefore
            // also depends on the caller marking that slot unchanged.
            if (dirty and 0x2DB == 0x92 && composer.skipping) {
                composer.skipToGroupEnding()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1576508367,
                        dirty,
                        -1,
                        "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$ScheduledTransactionDetailsPagesScreenKt.lambda-3.<anonymous> (ScheduledTransactionDetailsPagesScreen.kt:66)"
                    )
                }
                // Receives the two parameter slots without the force bit, so it does not compare
                // the arguments again.
                FutureTransferDetailsScreen(
                    renderContext,
                    details,
                    composer,
                    (dirty and 0xE) or (dirty and 0x70)
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
