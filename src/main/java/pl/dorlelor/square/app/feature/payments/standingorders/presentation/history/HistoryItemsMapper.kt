/*
 * Turns each transaction in a history result into a dated list row, in the same order and count as
 * the history's list. The date is formatted to plain text, and the recipient name, title and
 * amount fill a status card.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.history

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.formatter.DateFormatter
import pl.dorlelor.square.app.feature.history.TransactionHistory
import pl.dorlelor.square.app.widget.StatusCard

/**
 * Implemented as a function type, so callers invoke the object directly, as the history
 * presenter's mapper does with HistoryItemsMapper(this, history).
 */
internal object HistoryItemsMapper : (UseCaseList, TransactionHistory) -> List<HistoryScreenState.DateFilterOption> {

    /**
     * A missing recipient or title becomes empty text instead of failing, and the label shows
     * the amount; the card's id is the transaction's.
     */
    override fun invoke(
        useCaseList: UseCaseList,
        transactionHistory: TransactionHistory
    ): List<HistoryScreenState.DateFilterOption> = transactionHistory.list.map { transaction ->
        HistoryScreenState.DateFilterOption(
            date = DateFormatter.format(transaction.date).createPlainText(),
            listOptionDescription = StatusCard(
                title = transaction.recipient?.name.orEmpty().createPlainText(),
                description = transaction.title.orEmpty().createPlainText(),
                amount = MoneyOptionsMapper.toLabel(transaction.amount),
                id = transaction
            )
        )
    }
}
