/*
 * Fills the finances tab's stack by adding the finances route to the given RenderStack.
 */
package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.app.screen.finance.addFinancesRoute
import pl.dorlelor.square.ui.nav.RenderStack

object FinanceTabInit : (RenderStack) -> Unit {
    override fun invoke(renderStack: RenderStack) {
        addFinancesRoute(renderStack)
    }
}
