package pl.dorlelor.square.app.screen.finance.deposits.recreate

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.screen.transfer.PrepaidTransferFormLoading

internal object ProposalsPreviewLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip only when the bits report no change and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1656626994, changed, -1, "pl.dorlelor.square.app.screen.finance.deposits.recreate.ComposableSingletons\$DepositRecreateProposalsScreenKt.lambda-2.<anonymous> (DepositRecreateProposalsScreen.kt:60)")
            }
            // Passing 0 leaves the loading view to work out its own change state.
            PrepaidTransferFormLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/**
 * The lowered call form: runs the composable with this lambda's composer, the way a compiled
 * composable lambda is invoked. The flags name the callee's argument slots, so the wrapping
 * lambda gets none (0) and the callee compares its arguments itself.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun PrepaidTransferFormLoading(composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { PrepaidTransferFormLoading() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
