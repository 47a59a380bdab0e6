/*
 * Keeps numeric input at or below maxValue. formatWithLimit does the work for limitFormatter and
 * for transform; transform passes the whole input as both new and old text with the selection at
 * its end, and keeps only the resulting text. numberFormatter is a separate path that also drops
 * leading zeros. In every path, input whose value reaches the limit is replaced by the limit
 * itself; otherwise the digits are kept and the cursor is recomputed.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.TextValue

class BoundedNumberFormatter(val maxValue: Int) : TextTransform {

    val limitFormatter: TextReplacer = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            return formatWithLimit(newText, oldText, selection, maxValue)
        }
    }

    val numberFormatter: TextReplacer = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            // toIntOrNull yields null for text with non-digit characters or a value beyond Int
            // range. That counts as 0, so such text is never clamped and only has its non-digits
            // removed.
            val parsedValueOfText = newText.toIntOrNull() ?: 0
            // Empty text or all zeros gives an empty field, e.g. "000" becomes "".
            return if (newText.trimStart('0').isEmpty()) {
                TextValue(TextNodeFactory.createPlainText(""))
            } else {
                val leadingZero = newText.trimStart('0')
                val filtered = leadingZero.replace(Regex("[^0-9]"), "")
                    .trim()
                if (parsedValueOfText >= maxValue) {
                    TextValue(TextNodeFactory.createPlainText(maxValue.toString()))
                } else {
                    val limited = filtered.substring(0, filtered.length)
                    val isCursorInMiddle = filtered.length == oldText.length
                    val newCursorPosition = minOf(
                        maxOf(selection.last - oldText.length + limited.length, 0) + if (isCursorInMiddle) 1 else 0,
                        limited.length
                    )
                    TextValue(TextNodeFactory.createPlainText(limited), newCursorPosition)
                }
            }
        }
    }

    fun formatWithLimit(newText: String, oldText: String, selection: IntRange, limit: Int): TextValue {
        return when {
            newText.isEmpty() -> {
                // Empty input becomes "1" rather than an empty field.
                TextValue(TextNodeFactory.createPlainText("1"))
            }

            else -> {
                val filtered = newText.replace(Regex("[^0-9]"), "")
                    .trim()

                // The clamp tests the raw newText, e.g. with limit 12, "15" gives "12" while "7"
                // stays "7".
                if ((newText.toIntOrNull() ?: 0) >= limit) {
                    TextValue(TextNodeFactory.createPlainText(limit.toString()))
                } else {

                    val isCursorInMiddle = filtered.length == oldText.length

                    val newCursorPosition = minOf(
                        maxOf(selection.last - oldText.length + filtered.length, 0) + if (isCursorInMiddle) 1 else 0,
                        filtered.length
                    )
                    TextValue(TextNodeFactory.createPlainText(filtered), newCursorPosition)
                }
            }
        }
    }

    override fun transform(input: String): String {
        return formatWithLimit(
            input,
            input,
            IntRange(input.length, input.length),
            maxValue
        ).segmentedText.text()
    }

}
