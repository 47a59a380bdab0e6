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
     * decimals, a space and its currency as plain text.
     */
    fun toAmountText(input: Transaction.HistoryItem): RichText {
        val isCredit = input.transactionSide == TransactionSide.CREDIT
        val segments = ArrayList<RichText.Segment>()
        // Every side other than CREDIT gets the minus sign, not just an explicit debit.
        if (!isCredit) {
            segments.add(RichText.Segment.Bold("-"))
        }
        segments.add(RichText.Segment.Bold(NumberGrouping.groupDigits(input.amount.formatted.wholePart)))
        segments.add(RichText.Segment.Plain(","))
        segments.add(RichText.Segment.Plain(input.amount.formatted.decimals))
        segments.add(RichText.Segment.Plain(" "))
        segments.add(RichText.Segment.Plain(input.amount.formatted.currency))
        // The strikethrough wraps the whole group, so sign, digits and currency are all struck
        // through together.
        val content = if (input.transactionStatus == TransactionStatus.REJECTED) {
            RichText.Segment.Strikethrough(RichText.Segment.Combined(segments))
        } else {
            RichText.Segment.Combined(segments)
        }
        // The accent colour wraps the outside, so a rejected credit with highlightCredit is both
        // struck through and highlighted.
        return if (isCredit && highlightCredit) {
            RichText(RichText.Segment.TextColor.accent(content))
        } else {
            RichText(content)
        }
    }
}
