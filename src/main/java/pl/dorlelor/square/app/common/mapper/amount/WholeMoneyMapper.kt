/*
 * Builds a label whose whole part comes from the amount's string form, cut at the first dot,
 * rather than from the preformatted parts. The decimals still come from the preformatted parts.
 */
package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.RichText

/** Część całkowita kwoty grupowana spacjami, dziesiętne zawsze widoczne. */
object WholeMoneyMapper {

    fun toLabel(input: Money): RichText {
        // The minus is split off before grouping because groupDigits would count it as a
        // character: "-123" would become "- 123" instead of "-123".
        val segments = buildList<RichText.Segment> {
            // część całkowita kwoty (przed kropką)
            val whole = input.amount.toString().split('.').firstOrNull().orEmpty().let { if (it.startsWith('-')) "-" + it.drop(1).groupDigits() else it.groupDigits() }
            add(RichText.Segment.TextColor.regular(RichText.Segment.Bold(whole)))
            add(RichText.Segment.TextColor.regular(","))
            add(RichText.Segment.TextColor.regular(input.formatted.decimals))
        }
        return RichText(if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments), "no-tag")
    }
}
