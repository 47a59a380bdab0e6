/*
 * Builds a money label as rich text: an enlarged minus for negatives, the enlarged digit-grouped
 * whole part, then plain comma, decimals, a no-break space and the currency text.
 */
package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.RichText

/** "1 323,48 PLN" z powiększoną całością; ujemna z minusem. */
object DetailedMoneyMapper {

    fun toDetailedLabel(input: Money): RichText {
        val items = buildList<RichText.Segment> {
            if (input.isNegative) add(RichText.Segment.Enlarged("-"))
            add(RichText.Segment.Enlarged(input.formatted.wholePart.groupDigits()))
            add(RichText.Segment.Plain(","))
            add(RichText.Segment.Plain(input.formatted.decimals))
            // A no-break space, so a line wrap cannot separate the amount from its currency.
            add(RichText.Segment.Plain("\u00A0"))
            add(RichText.Segment.Plain(input.formatted.currency))
        }
        return RichText(if (items.size == 1) items[0] else RichText.Segment.Combined(items), "no-tag")
    }
}
