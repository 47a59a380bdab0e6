package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.screen.proposals.deposits.DepositCreateScreenSkeleton

internal object SelectAccountPreviewLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((flags and 0x0000000b) != 0x00000002 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2010401784,
                    flags,
                    -1,
                    "pl.dorlelor.square.app.screen.finance.deposits.edit.ComposableSingletons\$DepositSelectAccountScreenKt.lambda-2.<anonymous> (DepositSelectAccountScreen.kt:57)"
                )
            }
            // Zero passes no change state to the skeleton.
            DepositCreateScreenSkeleton(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Leaves the previously emitted skeleton in place.
            composer.skipToGroupEnd()
        }
    }
}

/**
 * The lowered call form: runs the composable with this lambda's composer, the way a compiled
 * composable lambda is invoked. The flags name the callee's argument slots, so the wrapping
 * lambda gets none (0) and the callee compares its arguments itself.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun DepositCreateScreenSkeleton(composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { DepositCreateScreenSkeleton() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
