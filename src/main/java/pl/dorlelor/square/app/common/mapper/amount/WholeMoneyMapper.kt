package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.RichText

/** Część całkowita kwoty grupowana spacjami, dziesiętne zawsze widoczne. */
object WholeMoneyMapper {

    fun toLabel(input: Money): RichText {
        val segments = buildList<RichText.Segment> {
            // część całkowita kwoty (przed kropką)
            val whole = input.amount.toString().split('.').firstOrNull().orEmpty().groupDigits()
            add(RichText.Segment.Colored.regular(RichText.Segment.Bold(whole)))
            add(RichText.Segment.Colored.regular(","))
            add(RichText.Segment.Colored.regular(input.formatted.decimals))
        }
        return RichText(if (segments.size == 1) segments[0] else RichText.Segment.Composite(segments), "no-tag")
    }
}
