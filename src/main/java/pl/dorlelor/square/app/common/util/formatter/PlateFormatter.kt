/*
 * Formats plate input. Edits keep only letters, digits and spaces in upper case. Once the text is
 * longer than five characters it goes through transform, which removes whitespace, cuts to 34
 * characters and groups by four, before the cursor is placed.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.TextValue

object PlateFormatter : TextTransform {

    override fun transform(input: String): String {
        val newText = StringCleaner.removeWhitespace(input)
            .substring(0, minOf(34, StringCleaner.removeWhitespace(input).length))
        return "" + GroupingFormatter.groupByFour(newText)
    }

    val plateFormatter = object : TextReplacer {

        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            if (newText.isEmpty()) {
                return TextValue(TextNodeFactory.createPlainText(""))
            }

            val filtered = newText.replace(Regex("[^0-9a-zA-Z ]"), "")
                .trim()
                .uppercase()

            // The length test counts spaces, e.g. "ab-12 3" filters to "AB12 3", six characters,
            // so it goes through transform.
            val limited = if (filtered.isNotEmpty() && filtered.length > 5) PlateFormatter.transform(filtered) else filtered
            val isCursorInMiddle = limited.length == oldText.length

            // The cursor takes one extra step when filtering left the length unchanged, and is
            // capped at the text length.
            val newCursorPosition = minOf(maxOf(selection.last - oldText.length + limited.length, 0)
                + if (isCursorInMiddle) 1 else 0, limited.length)
            return TextValue(TextNodeFactory.createPlainText(limited), newCursorPosition)
        }
    }
}
