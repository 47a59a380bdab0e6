package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.screen.finance.pagerLoading

internal object ScheduledTransactionDetailsLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        with(composer) {
            // With no parameters, the group is skipped only when the force bit is clear, the
            // caller reports no change and the composer is skipping.
            if (changed and 0xB == 0x2 && composer.skipping) {
                composer.skipToGroupEnding()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1522564222,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$ScheduledTransactionDetailsPagesScreenKt.lambda-1.<anonymous> (ScheduledTransactionDetailsPagesScreen.kt:24)"
                    )
                }
                // Flags of 0 leave all change checks to pagerLoading itself.
                pagerLoading(composer, 0x0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
