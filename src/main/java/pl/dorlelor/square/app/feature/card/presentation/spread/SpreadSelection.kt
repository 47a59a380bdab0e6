package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/** The key of a row on the spread list: the transaction the row selects, under that transaction's id. */
sealed class SpreadSelection : IdentifiablePlaceholder {
    class TransactionItem(val item: Transaction) : SpreadSelection() {
        override val id: String get() = item.id
    }
}
