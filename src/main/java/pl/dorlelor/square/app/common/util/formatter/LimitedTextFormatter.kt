/*
 * Filters edits to a text field. Pasted text loses newlines, |, <, >, $, backslashes and quotes,
 * and every result is capped at 25 characters. The filter's replaceText runs the cleaning step
 * only when an edit adds more than one character, then applies limitLength and computes the cursor
 * position. transform returns its input as is.
 */
package pl.dorlelor.square.app.common.util.formatter

import kotlin.math.max
import kotlin.math.min
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.TextValue

object LimitedTextFormatter : TextTransform {
    val filter: TextReplacer = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            val sanitizedInput = if (newText.length - oldText.length > 1) {
                limitLength(sanitizeAroundCursor(newText, selection), oldText)
            } else {
                limitLength(newText, oldText)
            }
            // A result as long as the old text, from a new text under 25 characters, moves the
            // cursor one further.
            val isTypeLimited = newText.length < 25 && sanitizedInput.length == oldText.length
            val typeLimitOffset = if (isTypeLimited) 1 else 0
            // Example: old length 3, sanitized length 4, selection.last 3 gives delta 4, offset 0,
            // position min(4, 4) = 4.
            val selectionDelta = max(selection.last - oldText.length + sanitizedInput.length, 0)
            return TextValue(
                createPlainText(sanitizedInput),
                min(typeLimitOffset + selectionDelta, sanitizedInput.length)
            )
        }
    }

    private fun limitLength(text: String, oldText: String) = when {
        text.length > 25 -> when {
            // An edit past 25 characters on an already full field returns the old text; otherwise
            // the first 25 characters are kept.
            oldText.length == 25 -> oldText
            else -> text.substring(0, 25)
        }
        else -> text
    }

    private fun sanitizeAroundCursor(text: String, selection: IntRange): String {
        var cursorIndex = selection.last
        // With the cursor at 0 the whole text is treated as the part after the cursor.
        return (if (cursorIndex > 0) splitAtCursor(text, cursorIndex) else listOf("", text))
            .mapIndexed { index, it ->
                val value = Regex("[\n|<>$\\\\\"]").replace(it, "")
                if (index == 0 || cursorIndex == text.length - 1) {
                    cursorIndex -= it.length - max(value.length - 1, 0)
                }
                value
            }.joinToString("")
    }

    /**
     * cursorIndex must be at most text.length, or substring throws.
     */
    private fun splitAtCursor(text: String, cursorIndex: Int) =
        listOf(text.take(cursorIndex), text.substring(cursorIndex))

    override fun transform(input: String): String = input
}
