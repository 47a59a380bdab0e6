/*
 * Accepts text that starts with a letter or digit and holds at most one @, so partial addresses
 * such as "name" or "name@" also pass. transform cuts a matching value to 50 characters, while
 * emailFilter rejects anything longer.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.TextValue

object EmailFormatter : TextTransform {
    private val emailRegex = "^[A-Za-z0-9]+[A-Za-z0-9-_.]*@{0,1}[A-Za-z0-9-_.]*\$".toRegex()

    override fun transform(input: String): String = if (input.matches(emailRegex))
        input.take(50) else ""

    val emailFilter = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            if (newText.isEmpty()) return TextValue(TextNodeFactory.createPlainText(""))
            return when {
                newText.matches(emailRegex) && newText.length <= 50 -> TextValue(
                    TextNodeFactory.createPlainText(newText),
                    (selection.first - oldText.length + newText.length)
                        .coerceAtLeast(0)
                        .coerceAtMost(newText.length)
                )

                // A change that breaks the pattern or exceeds 50 characters falls back to the
                // previous text, so a valid 51-character paste is refused rather than cut; if
                // neither text matches, the field is cleared.
                oldText.matches(emailRegex) -> TextValue(
                    TextNodeFactory.createPlainText(oldText),
                    (selection.first + oldText.length - newText.length)
                        .coerceAtLeast(0)
                        .coerceAtMost(oldText.length)
                )

                else -> TextValue(TextNodeFactory.createPlainText(""))
            }
        }
    }
}
