package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.screen.transfer.ownTransferFormLoading

// Body of the composable lambda held by VatTransferSingletons.
internal object VatTransferLambda : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Runs the body unless the masked changed bits equal 0b0010 while the composer is
        // skipping.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    143737482,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$VatTransferScreenKt.lambda-1.<anonymous> (VatTransferScreen.kt:28)"
                )
            }

            // Given 0 for changed, since this call has no parameters of its own to track.
            ownTransferFormLoading(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
