/*
 * A zero-argument callback: each invoke asks the history view for a statements presentation and
 * adds the billings route to the render context with it.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.screen.billings.addBillingsRoute
import pl.dorlelor.square.ui.nav.RenderContext

internal class BillingsAction(
    private val renderContext: RenderContext,
    private val presentation: TransactionHistoryView,
) : () -> Unit {
    private fun openBillings() {
        // createStatementsPresentation is called anew on every invoke, not once when the action is
        // constructed.
        renderContext.addBillingsRoute(presentation.createStatementsPresentation())
    }

    override fun invoke() {
        openBillings()
    }
}
