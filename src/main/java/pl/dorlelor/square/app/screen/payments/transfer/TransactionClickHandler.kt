package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.TransactionItem
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Per-item callback. The clicked transaction's id goes to createHistoryItemPresentation, so each click opens details for
 * that item.
 */
internal class TransactionClickHandler(
    private val renderContext: RenderContext,
    private val presentation: TransactionHistoryView,
) : (TransactionItem) -> Unit {
    private fun onTransactionClick(transaction: TransactionItem) {
        addHistoryDetailsRoute(renderContext, presentation.createHistoryItemPresentation(transaction.id))
    }

    override fun invoke(transaction: TransactionItem) {
        onTransactionClick(transaction)
    }
}
