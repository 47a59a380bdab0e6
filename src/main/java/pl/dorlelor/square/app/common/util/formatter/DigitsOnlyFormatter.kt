/*
 * Reduces input to its first six digits and places the cursor; the object's own replaceText only
 * delegates to digitFilter, so both give the same result.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.widget.TextValue

object DigitsOnlyFormatter : TextReplacer {

    val digitFilter = object : TextReplacer {

        private fun CharSequence.anyDigit(): String = this
            .replace("[^0-9]".toRegex(), "")
            .trim()
            .truncateDigits()

        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            if (newText.isEmpty()) return TextValue(TextNodeFactory.createPlainText(""))

            with(newText.anyDigit()) {
                // When filtering leaves the length unchanged, as when a non-digit is typed or a
                // seventh digit is cut off, the cursor gets one extra step; the cap at the text
                // length means typing at the end of "123456" leaves it at 6.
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

    private fun String.truncateDigits(): String {
        return substring(0, length.coerceAtMost(6))
    }

    override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue =
        digitFilter.replaceText(newText, oldText, selection)
}
