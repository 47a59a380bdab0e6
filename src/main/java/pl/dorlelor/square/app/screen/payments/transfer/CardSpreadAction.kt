/*
 * A per-item callback: invoking it with a transaction navigates to the spread card screen with a
 * card presentation built for that transaction's id.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.screen.finance.cards.spreadable.navigateToSpreadCard
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.TransactionItem
import pl.dorlelor.square.ui.nav.RenderContext

internal class CardSpreadAction(
    private val renderContext: RenderContext,
    private val presentation: TransactionHistoryView,
) : (TransactionItem) -> Unit {
    private fun onCardSpread(it: TransactionItem) {
        // Only the item's id reaches createCardPresentation, and the item's other fields are not
        // used here.
        navigateToSpreadCard(renderContext, presentation.createCardPresentation(it.id))
    }

    override fun invoke(it: TransactionItem) {
        onCardSpread(it)
    }
}
