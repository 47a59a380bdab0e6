package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.widget.TransactionItem
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Per-item callback. The clicked transaction goes to detailsArgs, so each click opens details for
 * that item.
 */
internal class TransactionClickHandler(
    private val renderContext: RenderContext,
    private val presentation: TransactionHistoryView,
) : (TransactionItem) -> Unit {
    private fun onTransactionClick(transaction: TransactionItem) {
        addHistoryDetailsRoute(renderContext, presentation.detailsArgs(transaction))
    }

    override fun invoke(transaction: TransactionItem) {
        onTransactionClick(transaction)
    }
}
