package pl.dorlelor.square.app.common.util.text

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.TextValue

/**
 * Interface for turning new text into a [TextValue] relative to the previous text.
 *
 * Used by [TextFormatter] to apply full-text replacement based on custom formatting logic.
 */
interface TextReplacer {

    /**
     * Formats [newText] as the replacement of [oldText].
     *
     * @param newText The text to insert.
     * @param oldText The previous text.
     * @param selection The selection in [oldText]; its end is used to place the caret.
     * @return A [TextValue] containing the resulting formatted text and updated caret position.
     */
    fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue

    fun format(
        newText: String,
        oldText: String = newText,
        selection: IntRange = newText.length..newText.length,
    ): TextValue = replaceText(newText, oldText, selection)

    /**
     * Default replacer that returns the new text with the caret shifted by the length difference.
     */
    companion object : TextReplacer {
        override fun replaceText(
            newText: String,
            oldText: String,
            selection: IntRange,
        ): TextValue {
            val textNode = newText.createPlainText()
            // Caret moves by the length change. Example: old "abc" with selection 3..3 and new
            // "abcd" give 3 - 3 + 4 = 4. With the default arguments the caret lands at
            // newText.length.
            return TextValue(textNode, selection.last - oldText.length + newText.length)
        }
    }
}
