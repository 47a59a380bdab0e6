/*
 * Formats a phone number while it is typed. The filter keeps only digits and spaces and caps the
 * cleaned number at 26 characters. It splits off the first two characters and passes the rest to
 * GroupingFormatter.groupByFour, then computes the cursor position. transform applies the same
 * split without filtering or capping.
 */
package pl.dorlelor.square.app.common.util.formatter

import kotlin.math.max
import kotlin.math.min
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.TextValue

object PhoneNumberFormatter : TextTransform {
    val filter: TextReplacer = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            return when {
                // Cleared input gives an empty text and skips the cursor arithmetic.
                newText.isEmpty() -> TextValue(createPlainText(""))
                else -> {
                    val sanitizedInput = Regex("[^0-9 ]").replace(newText, "").removeWhitespace().trim()
                        .let { if (it.length > 26) it.substring(0, 26) else it }
                        .let {
                            when {
                                // Six or more characters are split: "48123456" becomes "48", a
                                // space and groupByFour("123456"); five or fewer stay unchanged.
                                it.isNotEmpty() && it.length > 5 ->
                                    "${it.subSequence(0, 2)} ${GroupingFormatter.groupByFour(it.substring(2))}"
                                else -> it
                            }
                        }
                    // A result of the same length counts as a limited keystroke and moves the
                    // cursor one further; unlike LimitedTextFormatter, the new text's length is
                    // not checked here.
                    val isTypeLimited = sanitizedInput.length == oldText.length
                    val typeLimitOffset = if (isTypeLimited) 1 else 0
                    val selectionDelta = max(selection.last - oldText.length + sanitizedInput.length, 0)
                    TextValue(
                        createPlainText(sanitizedInput),
                        position = min(typeLimitOffset + selectionDelta, sanitizedInput.length)
                    )
                }
            }
        }
    }

    /**
     * Needs at least two characters after removeWhitespace, since subSequence(0, 2) throws
     * otherwise; unlike the filter, it groups even short input.
     */
    override fun transform(input: String): String = input.removeWhitespace()
        .let { "${it.subSequence(0, 2)} ${GroupingFormatter.groupByFour(it.substring(2))}" }
}
