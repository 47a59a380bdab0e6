package pl.dorlelor.square.app.feature.history.presentation.mapper

import pl.dorlelor.square.app.common.mapper.amount.NumberGrouping
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionSide
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.widget.RichText

/**
 * Maps a transaction's monetary amount into [RichText] for display.
 *
 * Non-credit amounts get a bolded `-` prefix; credit amounts have no sign.
 * Rejected transactions are struck through.
 */
class TransactionAmountMapper(
    private val highlightCredit: Boolean = false,
) {

    /**
     * Formats an amount as bolded sign and grouped digits, followed by `,`, the money's
     * `currencyCode`, a space and its `currencySymbol` as plain text.
     */
    fun toAmountText(input: Transaction.HistoryItem): RichText {
        val isCredit = input.transactionSide == TransactionSide.CREDIT
        val segments = ArrayList<RichText.Segment>()
        // Every side other than CREDIT gets the minus sign, not just an explicit debit.
        if (!isCredit) {
            segments.add(RichText.Segment.Bold("-"))
        }
        segments.add(RichText.Segment.Bold(NumberGrouping.groupDigits(input.amount.money.digits)))
        segments.add(RichText.Segment.Plain(","))
        segments.add(RichText.Segment.Plain(input.amount.money.currencyCode))
        segments.add(RichText.Segment.Plain(" "))
        segments.add(RichText.Segment.Plain(input.amount.money.currencySymbol))
        // The strikethrough wraps the whole group, so sign, digits and currency are all struck
        // through together.
        val content = if (input.transactionStatus == TransactionStatus.REJECTED) {
            RichText.Segment.Strikethrough(inner = RichText.Segment.Group(segments))
        } else {
            RichText.Segment.Group(segments)
        }
        // Positive wraps the outside, so a rejected credit with highlightCredit is both struck
        // through and marked positive.
        return if (isCredit && highlightCredit) {
            RichText(RichText.Segment.Positive.of(content))
        } else {
            RichText(content)
        }
    }
}
