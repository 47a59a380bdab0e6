/*
 * Adapts TextLengthFormatter for a field of at most 10 letters and digits that may hold a value
 * masked with '*'. labelStyle clears the field, with the cursor at 0, whenever the old text
 * contains '*'; otherwise it applies the letter-and-digit formatter. valueStyle uses the same
 * limit but also accepts '*', so masked values can be shown.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.TextValue

object MaskedInputFormatter : TextStyles {

    private val maxLength = 10

    val digitFormatter = TextLengthFormatter(maxLength, Regex("[0-9a-zA-Z]"), true).labelStyle

    private val maskFormatter = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            return when {
                oldText.contains("*") -> TextValue(TextNodeFactory.createPlainText(""), 0)
                else -> digitFormatter.replaceText(newText, oldText, selection)
            }
        }
    }

    private val limitFormatter = TextLengthFormatter(maxLength, Regex("[0-9a-zA-Z*]"), true).valueStyle

    /**
     * Refers to the TextTransform companion object, which then serves as colorScheme.
     */
    private val cleaner = TextTransform

    override val labelStyle = maskFormatter

    override val colorScheme: TextTransform = cleaner

    override val valueStyle: TextReplacer = limitFormatter

}
