package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.screen.transfer.PrepaidTransferFormLoading

internal object PrepaidTransferLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        with(composer) {
            // With no parameters, only the force bit and the caller's "unchanged" flag are
            // checked. When both allow it and the composer is skipping, the whole group is reused.
            if (changed and 0xB == 0x2 && composer.skipping) {
                composer.skipToGroupEnding()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1323236374,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$PrepaidTransferScreenKt.lambda-1.<anonymous> (PrepaidTransferScreen.kt:25)"
                    )
                }
                // Flags of 0 pass no change information, so the loader does its own comparisons.
                PrepaidTransferFormLoading(composer, 0x0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
