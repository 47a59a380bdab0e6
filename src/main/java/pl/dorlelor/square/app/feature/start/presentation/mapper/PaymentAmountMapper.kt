/*
 * Turns a Money amount and its PaymentSide into styled RichText for a transfer row. Debits get a
 * bold leading minus and a bold digit-grouped whole part, followed by plain decimals and currency.
 * Credits carry no sign and are wrapped in the accent colour instead.
 */
package pl.dorlelor.square.app.feature.start.presentation.mapper

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.NumberGrouping
import pl.dorlelor.square.app.feature.start.domain.PaymentSide
import pl.dorlelor.square.app.widget.RichText

object PaymentAmountMapper {

    fun formatAmount(
        money: Money,
        side: PaymentSide,
    ): RichText {
        // Only CREDIT counts as income; any other side is shown as an outgoing amount with a
        // minus.
        val isIncome = side == PaymentSide.CREDIT

        val segments = buildList<RichText.Segment> {
            if (!isIncome) {
                add(RichText.Segment.Bold("-"))
            }

            add(RichText.Segment.Bold(NumberGrouping.groupDigits(money.formatted.wholePart)))
            add(RichText.Segment.Plain(","))
            add(RichText.Segment.Plain(money.formatted.decimals))
            add(RichText.Segment.Plain(" "))
            add(RichText.Segment.Plain(money.formatted.currency))
        }

        // Example: a debit with whole part 1234, decimals 50 and currency PLN yields a bold "-",
        // the bold grouped digits of 1234, then ",", "50", " " and "PLN", all in one Combined
        // segment.
        val baseRichText = RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
            "no-tag",
        )

        // Credit amounts have no minus sign and are shown in a distinct colour.
        if (isIncome) {
            // The "no-tag" tag of baseRichText is not carried over here; only its segment is
            // wrapped in the accent colour.
            return RichText(RichText.Segment.TextColor.accent(baseRichText.segment))
        }
        return baseRichText
    }
}
