/*
 * A per-item callback: invoking it with a transaction maps that item's id to an action through the
 * history view's mapEntityAction. The resulting action is then passed to the render context's
 * handleAction.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.TransactionItem
import pl.dorlelor.square.ui.nav.RenderContext

internal class TransactionActionHandler(
    private val renderContext: RenderContext,
    private val presentation: TransactionHistoryView,
) : (TransactionItem) -> Unit {
    private fun onTransactionAction(it: TransactionItem) {
        renderContext.handleAction(presentation.mapEntityAction(it.id))
    }

    override fun invoke(it: TransactionItem) {
        onTransactionAction(it)
    }
}
