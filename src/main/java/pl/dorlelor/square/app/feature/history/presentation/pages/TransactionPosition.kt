/*
 * Records which history item was opened and the list it sits in, so the details pager can start at
 * it. PaginatedPosition builds that list from every page the paginator has loaded so far.
 */
package pl.dorlelor.square.app.feature.history.presentation.pages

import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionHistory

sealed class TransactionPosition private constructor(
    private val currentItem: Transaction.HistoryItem,
    val items: List<Transaction.HistoryItem>,
) {
    /**
     * indexOf gives -1 for an absent item, which becomes 0, so a missing item opens at the first
     * entry, and with duplicates the first match wins.
     */
    val index = items.indexOf(currentItem).coerceAtLeast(0)

    class ListPosition(
        initialItem: Transaction.HistoryItem,
        items: List<Transaction.HistoryItem>,
    ) : TransactionPosition(
        currentItem = initialItem,
        items = items,
    )

    class PaginatedPosition(
        initialItem: Transaction.HistoryItem,
        val paginator: FormDataSource,
    ) : TransactionPosition(
        currentItem = initialItem,
        items = paginator.options.flatMap { (it as TransactionHistory).list },
    )
}
