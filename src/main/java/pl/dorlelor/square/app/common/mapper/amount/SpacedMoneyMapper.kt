/*
 * Picks one of two label builders by sign. Negative amounts get a leading minus, with every
 * segment in the accent colour; other amounts use the regular colour. Both bold only the grouped
 * whole part and put an ordinary space before the currency.
 */
package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.RichText

/** "1 323,48 PLN" dla dodatniej, "-1 323,48 PLN" w kolorze akcentu dla ujemnej. */
object SpacedMoneyMapper {

    fun toLabel(input: Money): RichText = if (input.isNegative) negativeLabel(input) else positiveLabel(input)

    /**
     * Keep this in step with positiveLabel: it has the same segments in the same order, plus the
     * minus, with accent in place of regular.
     */
    private fun negativeLabel(money: Money): RichText {
        val items = buildList<RichText.Segment> {
            add(RichText.Segment.TextColor.accent("-"))
            add(RichText.Segment.TextColor.accent(RichText.Segment.Bold(money.formatted.wholePart.groupDigits())))
            add(RichText.Segment.TextColor.accent(","))
            add(RichText.Segment.TextColor.accent(money.formatted.decimals))
            // An ordinary space, unlike the no-break space in DetailedMoneyMapper, so a line wrap
            // may split the amount from its currency.
            add(RichText.Segment.TextColor.accent(" "))
            add(RichText.Segment.TextColor.accent(money.formatted.currency))
        }
        return RichText(if (items.size == 1) items[0] else RichText.Segment.Combined(items), "no-tag")
    }

    private fun positiveLabel(money: Money): RichText {
        val items = buildList<RichText.Segment> {
            add(RichText.Segment.TextColor.regular(RichText.Segment.Bold(money.formatted.wholePart.groupDigits())))
            add(RichText.Segment.TextColor.regular(","))
            add(RichText.Segment.TextColor.regular(money.formatted.decimals))
            add(RichText.Segment.TextColor.regular(" "))
            add(RichText.Segment.TextColor.regular(money.formatted.currency))
        }
        return RichText(if (items.size == 1) items[0] else RichText.Segment.Combined(items), "no-tag")
    }
}
