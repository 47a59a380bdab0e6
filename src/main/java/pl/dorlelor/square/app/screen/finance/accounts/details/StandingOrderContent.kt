/*
 * Composable content for one account selector model that shows the standing order widget with a
 * click callback. The callback is remembered in the composer and rebuilt only when the render
 * context or account view changes. The private StandingOrder overload runs the widget's
 * two-argument call with an explicit composer.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.account.presentation.AccountSelectorModel
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderIntent
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.account.savings.StandingOrder

internal class StandingOrderContent(private val context: RenderContext, private val presentation: AccountView, private val outerChanged: Int) : (AccountSelectorModel, Composer, Int) -> Unit {
    override fun invoke(it: AccountSelectorModel, composer: Composer, changedFlags: Int) {
        var changed = changedFlags
        // When no bits are set for the model, the composer compares it: 4 if changed, 2 if not.
        // Example: flags 0x10 with an unchanged model give 0x12, which skips when skipping; flags
        // 0 give 2, and 2 and 0x5B is 2, so the body runs.
        if ((changed and 0xE) == 0) {
            changed = changed or if (composer.changed(it)) 4 else 2
        }
        // Skip recomposition when nothing changed
        if ((changed and 0x5B) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1360184660, changed, -1, "pl.dorlelor.square.app.screen.finance.accounts.details.AccountStandingOrder.<anonymous>.<anonymous> (AccountDetailsScreen.kt:357)")
            }
            composer.startReplaceableGroup(511388516)
            // Reuse the remembered callback unless its inputs changed
            val invalid = composer.changed(context) or composer.changed(presentation)
            var standingOrderActionLambda = composer.rememberedValue()
            // Rebuilt on first composition, when the slot is Composer.Empty, or after an input
            // change; otherwise the stored callback is reused.
            if (invalid || standingOrderActionLambda === Composer.Empty) {
                standingOrderActionLambda = StandingOrderActionLambda(context, presentation)
                composer.updateRememberedValue(standingOrderActionLambda)
            }
            composer.endReplaceableGroup()
            // The slot is typed Any?, hence the cast; only the model's bits, changed and 0xE, are
            // passed on.
            @Suppress("UNCHECKED_CAST")
            StandingOrder(it, standingOrderActionLambda as (StandingOrderIntent) -> Unit, composer, changed and 0xE)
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
private fun StandingOrder(
    model: AccountSelectorModel,
    onActionClickListener: (StandingOrderIntent) -> Unit,
    composer: Composer,
    changed: Int,
) {
    // The two-argument call resolves to the imported StandingOrder, not this four-parameter
    // function, so it does not recurse.
    val content: @androidx.compose.runtime.Composable () -> Unit = { StandingOrder(model, onActionClickListener) }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
