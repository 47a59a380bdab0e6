/*
 * Keeps digits and spaces, groups them through GroupingFormatter.groupByFour and caps the result
 * at 19 characters. The filter applies the cap after grouping, so spaces count toward it, while
 * transform strips spaces and caps the digits first.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.TextValue

object GroupedDigitsFormatter : TextTransform {
    private fun String.limitLength(): String = substring(0, length.coerceAtMost(19))

    override fun transform(input: String): String {
        val input = input.removeWhitespace().limitLength()
        return GroupingFormatter.groupByFour(input)
    }

    val groupingFilter = object : TextReplacer {

        private val digitAndWhitespaceRegex = "[^0-9 ]".toRegex()

        // Grouping is applied only when the kept text, spaces included, is longer than four
        // characters.
        private fun CharSequence.anyGroupedDigit(): String = this
            .replace(digitAndWhitespaceRegex, "")
            .trim()
            .let { if (it.isNotEmpty() && it.length > 4) GroupingFormatter.groupByFour(it) else it }
            .limitLength()

        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            if (newText.isEmpty()) return TextValue(TextNodeFactory.createPlainText(""))

            with(newText.anyGroupedDigit()) {
                // When the filtered length equals the old length, as after a rejected character,
                // the cursor moves one extra place before being capped at the text length.
                val offset = if (length == oldText.length) 1 else 0
                val cursor = (maxOf(
                    selection.first - oldText.length + length,
                    0
                ) + offset).coerceAtMost(maximumValue = length)
                return TextValue(
                    TextNodeFactory.createPlainText(this),
                    cursor
                )
            }
        }
    }
}
