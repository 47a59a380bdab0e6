package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

// Body of the composable lambda held by ScheduledTransactionsSingletons.
internal object ScheduledTransactionsLambda : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skips only when the masked changed bits equal 0b0010 and the composer allows skipping;
        // otherwise the screen runs again.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1539150350,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$ScheduledTransactionsScreenKt.lambda-1.<anonymous> (ScheduledTransactionsScreen.kt:64)"
                )
            }
            // Passes 0 as changed, so none of this lambda's own changed bits reach the screen.
            ScheduledTransactionsScreen(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
