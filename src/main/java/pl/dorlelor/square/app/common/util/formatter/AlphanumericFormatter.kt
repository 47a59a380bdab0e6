/*
 * Filters edited text down to ASCII letters and digits and places the cursor; empty input gives an
 * empty field. The object's replaceText only forwards to the nested formatter, so both give the
 * same result.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.widget.TextValue

object AlphanumericFormatter : TextReplacer {
    val formatter = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            if (newText.isEmpty()) {
                return TextValue(TextNodeFactory.createPlainText(""))
            }

            val filtered = newText.replace(Regex("[^0-9a-zA-Z]"), "")
                .trim()

            val isCursorInMiddle = filtered.length == oldText.length

            // The cursor moves one further when filtering kept the old length, e.g. old "ab", new
            // "ab#", selection.last 1: max(1-2+2, 0)+1 = 2, capped at the filtered length 2.
            val newCursorPosition = minOf(maxOf(selection.last - oldText.length + filtered.length, 0)
                + if (isCursorInMiddle) 1 else 0, filtered.length)
            return TextValue(TextNodeFactory.createPlainText(filtered), newCursorPosition)
        }
    }

    override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
        return formatter.replaceText(newText, oldText, selection)
    }
}
