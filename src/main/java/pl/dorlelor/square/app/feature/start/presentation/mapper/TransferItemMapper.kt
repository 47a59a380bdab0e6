/*
 * Builds one row of the start screen's transaction list from a StartScreenTransferItem. The row
 * holds the title, a formatted date and a signed, styled amount from PaymentAmountMapper. Each of
 * the three texts gets a HomeHistoryKeys test tag keyed by the row's index, so tags stay unique
 * across the list.
 */
package pl.dorlelor.square.app.feature.start.presentation.mapper

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.DateRangeFormatter
import pl.dorlelor.square.app.feature.start.domain.StartScreenTransferItem
import pl.dorlelor.square.app.feature.start.presentation.StartModel
import pl.dorlelor.square.app.test.HomeHistoryKeys
import pl.dorlelor.square.lib.DateTimeProvider

internal class TransferItemMapper(
    private val dateTimeProvider: DateTimeProvider,
) {

    fun mapItem(
        input: StartScreenTransferItem,
        index: Int,
    ): StartModel.FundsState.AvailableFunds.ExpandedContent.Transactions.Transaction {
        val keys = HomeHistoryKeys.INSTANCE
        // A null title becomes empty text, so the row still has a title node carrying its test
        // tag.
        val titleText = TextNodeFactory.toRichText(input.title ?: "")
            .withTestTag(keys.titleKey(index))
        // formatDateRange receives the item's date together with the provider's current date.
        val dateText = TextNodeFactory.toRichText(
            DateRangeFormatter.formatDateRange(input.date, dateTimeProvider.date)
        ).withTestTag(keys.dateKey(index))
        val amountText = PaymentAmountMapper.formatAmount(input.amount, input.side)
            .withTestTag(keys.amountKey(index))

        return StartModel.FundsState.AvailableFunds.ExpandedContent.Transactions.Transaction(
            title = titleText,
            date = dateText,
            amount = amountText,
        )
    }
}
