/*
 * Builds a signed money label without currency, with every segment in the regular text colour and
 * only the grouped whole part in bold.
 */
package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.RichText

/** 1 323,48 z minusem na początku, bez symbolu waluty. */
object SignedMoneyMapper {

    fun toLabel(input: Money): RichText {
        val items = buildList<RichText.Segment> {
            if (input.isNegative) add(RichText.Segment.TextColor.regular("-"))
            // The bold segment is wrapped in the colour, so the whole part carries both styles.
            add(RichText.Segment.TextColor.regular(RichText.Segment.Bold(input.formatted.wholePart.groupDigits())))
            add(RichText.Segment.TextColor.regular(","))
            add(RichText.Segment.TextColor.regular(input.formatted.decimals))
        }
        return RichText(if (items.size == 1) items[0] else RichText.Segment.Combined(items), "no-tag")
    }
}
