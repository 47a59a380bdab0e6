/*
 * Shows the account view's summary through the navigation feature with default options; getSummary
 * is called on each invocation, not once at construction.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature

internal class CardSettingsLambda(private val context: RenderContext, private val presentation: AccountView) : () -> Unit {
    override fun invoke() {
        context.getNavigationFeature().showWithDefaults(presentation.getSummary())
    }
}
