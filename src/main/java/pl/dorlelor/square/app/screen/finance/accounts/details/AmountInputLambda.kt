/*
 * Takes an entered amount and, unless the shared blocked state is true, has the account view
 * format it and shows the result through the navigation feature with default options.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import androidx.compose.runtime.State
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature

internal class AmountInputLambda(private val context: RenderContext, private val presentation: AccountView, private val inputBlocked: State<Boolean>) : (Double) -> Unit {
    override fun invoke(value: Double) {
        // The state is read on every call, not at construction, so a block set later still drops
        // amounts.
        if (!isAmountInputBlocked(inputBlocked)) {
            context.getNavigationFeature().showWithDefaults(presentation.formatAmount(value))
        }
    }
}

/** The state holds true while amount input is blocked (the lambda drops amounts then). */
private fun isAmountInputBlocked(blocked: State<Boolean>): Boolean = blocked.value
