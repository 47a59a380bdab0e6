package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object InterestFrequencyRenderLambda :
    Function4<RenderContext, InterestPaymentFrequencyScreen, Composer, Int, Unit> {
    override fun invoke(context: RenderContext, screen: InterestPaymentFrequencyScreen, composer: Composer, flags: Int) {
        var changed = flags
        // When the caller left the context slot zero, the composer decides: 0x4 means changed, 0x2
        // means same.
        if (flags and 0x0000000e == 0) {
            changed = changed or if (composer.changed(context)) 0x00000004 else 0x00000002
        }
        // Screen uses the 0x70 slot the same way. Both same adds 0x12, so 0x92 also needs 0x80
        // already in flags.
        if (flags and 0x00000070 == 0) {
            changed = changed or if (composer.changed(screen)) 0x00000020 else 0x00000010
        }
        // Skip only when both arguments are unchanged and the composer allows skipping
        if ((changed and 0x000002db) != 0x00000092 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1053318288,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.finance.deposits.edit.ComposableSingletons\$DepositEditInterestFrequencyScreenKt.lambda-1.<anonymous> (DepositEditInterestFrequencyScreen.kt:38)"
                )
            }
            // Only the context and screen slots are forwarded; e.g. changed 0x94 passes 0x14.
            DepositEditInterestFrequencyScreen(context, screen, composer, changed and 0x0000000e or (changed and 0x00000070))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reuses the previous output without calling the screen.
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
private fun DepositEditInterestFrequencyScreen(navigation: RenderContext, screen: InterestPaymentFrequencyScreen, composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { DepositEditInterestFrequencyScreen(navigation, screen) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
