package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.RichText

/** Z dziesiętnymi lub bez. Między kwotą a walutą zwykła spacja, nie nierozrywalna. */
object OptionalCentsMapper {

    fun toLabel(input: Money, withCents: Boolean = true): RichText {
        val items = buildList<RichText.Segment> {
            // The minus is bold while the whole part stays plain.
            if (input.isNegative) add(RichText.Segment.Bold("-"))
            add(RichText.Segment.Plain(input.formatted.wholePart.groupDigits()))
            // Without cents both the comma and the decimals are omitted, giving e.g. "1 323 PLN".
            if (withCents) {
                add(RichText.Segment.Plain(","))
                add(RichText.Segment.Plain(input.formatted.decimals))
            }
            add(RichText.Segment.Plain(" "))
            add(RichText.Segment.Plain(input.formatted.currency))
        }
        return RichText(if (items.size == 1) items[0] else RichText.Segment.Combined(items), "no-tag")
    }

    /** The label with cents under the argument name the mappers pass (`toLabel(money = ...)`). */
    fun toLabel(money: Money): RichText = toLabel(input = money)
}
