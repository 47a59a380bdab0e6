/*
 * Composable content that renders one switch option built from a text action; clicking the option
 * opens billings for the captured account. The private switchOptionWidget overload takes an
 * explicit composer and flags, calls the two-argument widget, and adapts its click value for the
 * callback.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.styleguide.option.switchOptionWidget
import pl.dorlelor.square.ui.widget.list.styleguide.option.toOptionItem

internal class StatementsOptionContent(private val textAction: TextAction, private val context: RenderContext, private val account: Account) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0xB) == 0x2 && composer.skipping) {
            // Example: changed 2 gives 2 and 0xB equal to 2, so while the composer is skipping the
            // whole body is skipped; changed 0 or 3 runs it.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-612826111, changed, -1, "pl.dorlelor.square.app.screen.finance.accounts.details.StatementsSection.<anonymous>.<anonymous> (AccountDetailsScreen.kt:497)")
            }
            val toOptionItem = textAction.toOptionItem()
            // Built anew on every run and not remembered, so the widget gets a new callback
            // instance on each recomposition.
            val billingPaymentLambda = BillingPaymentLambda(context, account)

            switchOptionWidget(
                toOptionItem,
                billingPaymentLambda,
                composer,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/**
 * The lowered call form: runs the composable with this lambda's composer, the way a compiled
 * composable lambda is invoked.
 */
@Suppress("UNCHECKED_CAST")
private fun switchOptionWidget(
    item: pl.dorlelor.square.ui.widget.list.styleguide.option.SwitchOptionItem,
    onClick: (pl.dorlelor.square.app.widget.IdentifiablePlaceholder) -> Unit,
    composer: Composer,
    changed: Int,
) {
    // The two-argument call resolves to the imported switchOptionWidget, not this overload; its
    // click value is cast to IdentifiablePlaceholder, so a value of any other type fails there.
    val content: @androidx.compose.runtime.Composable () -> Unit = {
        switchOptionWidget(item) { onClick(it as pl.dorlelor.square.app.widget.IdentifiablePlaceholder) }
    }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
