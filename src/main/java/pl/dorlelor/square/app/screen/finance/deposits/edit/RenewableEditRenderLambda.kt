/*
 * Renders the renewal-option edit screen for a context and a destination, and skips that work when
 * Compose reports both unchanged.
 */
package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionDestination
import pl.dorlelor.square.ui.nav.RenderContext

internal object RenewableEditRenderLambda :
    Function4<RenderContext, RenewalOptionDestination, Composer, Int, Unit> {
    override fun invoke(context: RenderContext, screen: RenewalOptionDestination, composer: Composer, flags: Int) {
        var changed = flags
        // Each argument has a three-bit slot: context uses bits 1–3 and the screen uses bits 4–6.
        // composer.changed is asked only when the caller left that slot zero, and it sets 0x4 for
        // different or 0x2 for same.
        if (flags and 0x0000000e == 0) {
            changed = changed or if (composer.changed(context)) 0x00000004 else 0x00000002
        }
        if (flags and 0x00000070 == 0) {
            // The skip test also needs bits 7–9 marked same by the caller. For example, flags 0x80
            // with both arguments unchanged give 0x92, which skips, while a changed screen gives
            // 0xA2, masked to 0x82, which renders.
            changed = changed or if (composer.changed(screen)) 0x00000020 else 0x00000010
        }
        // Skip only when both arguments are unchanged and the composer allows skipping
        if ((changed and 0x000002db) != 0x00000092 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1522483884,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.finance.deposits.edit.ComposableSingletons\$DepositRenewableEditScreenKt.lambda-1.<anonymous> (DepositRenewableEditScreen.kt:57)"
                )
            }
            // Passes on only the two argument slots, dropping bit 0 and bits 7–9.
            RenewableEditScreen(context, screen, composer, changed and 0x0000000e or (changed and 0x00000070))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
