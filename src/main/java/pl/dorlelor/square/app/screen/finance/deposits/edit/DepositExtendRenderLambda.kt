package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendDestination
import pl.dorlelor.square.ui.nav.RenderContext

internal object DepositExtendRenderLambda : Function4<RenderContext, DepositExtendDestination, Composer, Int, Unit> {
    override fun invoke(context: RenderContext, screen: DepositExtendDestination, composer: Composer, flags: Int) {
        var changed = flags
        // If the caller left the context slot empty, composer.changed fills it: 0x4 changed, 0x2
        // same.
        if (flags and 0x0000000e == 0) {
            changed = changed or if (composer.changed(context)) 0x00000004 else 0x00000002
        }
        // Screen uses the next slot the same way: 0x20 changed, 0x10 same.
        if (flags and 0x00000070 == 0) {
            changed = changed or if (composer.changed(screen)) 0x00000020 else 0x00000010
        }
        // Skip only when both arguments are unchanged and the composer allows skipping
        if ((changed and 0x000002db) != 0x00000092 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -217052430,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.finance.deposits.edit.ComposableSingletons\$DepositExtendScreenKt.lambda-1.<anonymous> (DepositExtendScreen.kt:34)"
                )
            }
            // Bits outside 0x0e and 0x70 are dropped; e.g. 0x94 becomes 0x14.
            DepositExtendScreen(context, screen, composer, changed and 0x0000000e or (changed and 0x00000070))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipped, so the screen keeps its last output.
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
private fun DepositExtendScreen(renderContext: RenderContext, presentation: DepositExtendDestination, composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { DepositExtendScreen(renderContext, presentation) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
