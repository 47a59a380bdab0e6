package pl.dorlelor.square.app.screen.finance.deposits.recreate

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.deposit.presentation.recreate.DepositRecreateScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object RenderProposalsLambda : (RenderContext, DepositRecreateScreen, Composer, Int) -> Unit {
    override fun invoke(renderContext: RenderContext, screen: DepositRecreateScreen, composer: Composer, changed: Int) {
        // Work out which parameters changed since the last composition
        var dirty = changed
        // The caller left renderContext's bits empty, so the composer compares it: 4 means
        // changed, 2 means unchanged.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(renderContext)) 4 else 2) or changed
        }
        // Same for screen in the next three bits: 32 means changed, 16 means unchanged.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(screen)) 32 else 16)
        }
        // Skip only when the masked bits equal the all-unchanged pattern and the composer allows
        // skipping.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(11229223, dirty, -1, "pl.dorlelor.square.app.screen.finance.deposits.recreate.ComposableSingletons\$DepositRecreateProposalsScreenKt.lambda-1.<anonymous> (DepositRecreateProposalsScreen.kt:38)")
            }
            // Pass on only the two parameters' bits so the content need not compare them again.
            DepositRecreateProposalsScreenContent(renderContext, screen, composer, (dirty and 0xe) or (dirty and 0x70))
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
private fun DepositRecreateProposalsScreenContent(renderContext: RenderContext, screen: DepositRecreateScreen, composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { DepositRecreateProposalsScreenContent(renderContext, screen) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
