/*
 * Fills the payments tab's stack by calling addPaymentsRoute as an extension on the given
 * RenderStack.
 */
package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.app.screen.payments.addPaymentsRoute
import pl.dorlelor.square.ui.nav.RenderStack

object PaymentsTabInit : (RenderStack) -> Unit {
    override fun invoke(renderStack: RenderStack) {
        renderStack.addPaymentsRoute()
    }
}
