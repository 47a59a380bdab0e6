/*
 * Hands a clicked placeholder and the captured account view to the render context's dispatchEvent;
 * no check or conversion happens here.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext

internal class ItemOpenLambda(private val context: RenderContext, private val presentation: AccountView) : (Placeholder) -> Unit {
    override fun invoke(it: Placeholder) {
        context.dispatchEvent(it, presentation)
    }
}
