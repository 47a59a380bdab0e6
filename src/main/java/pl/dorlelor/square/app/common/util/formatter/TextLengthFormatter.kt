/*
 * Filters input by an optional per-character regex, optionally uppercases it and caps its length.
 * The two TextReplacer properties exposed through TextStyles, labelStyle and valueStyle, run the
 * same applyChange, while transform returns its input unchanged.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.TextValue

/**
 * A flexible text transform that enforces length and character constraints.
 *
 * @param maxLength Maximum text length. `null` for no length limit.
 * @param allowedChars Regex for allowed characters. `null` for accept-all.
 * @param uppercase If `true`, text is converted to uppercase after filtering.
 */
open class TextLengthFormatter(
    private val maxLength: Int? = null,
    private val allowedChars: Regex? = null,
    private val uppercase: Boolean = false,
) : TextTransform, TextStyles {

    /**
     * The pattern string becomes allowedChars; uppercase stays false.
     */
    constructor(maxLength: Int, allowedCharacters: String) : this(
        maxLength = maxLength,
        allowedChars = Regex(allowedCharacters),
    )

    private fun String.filterChars(): String {
        val regex = allowedChars ?: return this
        // The regex must match a whole one-character string, so it describes a single character:
        // with "[0-9]", "a1b2" becomes "12".
        return filter { regex.matches(it.toString()) }
    }

    private fun String.limitLength(): String {
        val max = maxLength ?: return this
        return substring(0, length.coerceAtMost(max))
    }

    private fun String.applyCase(): String =
        if (uppercase) uppercase() else this

    private fun applyChange(
        newText: String,
        oldText: String,
        selection: IntRange,
    ): TextValue {
        // Uppercasing runs after filtering, so the regex sees the original case; the length cap
        // runs last, so text that uppercasing lengthens (such as "ß" becoming "SS") is still cut
        // to maxLength.
        val filtered = newText.filterChars().applyCase().limitLength()
        // Shifts the selection start by the length change: selection.first 2, old text "AB" and
        // filtered "ABC" give 3, which is then clamped to the filtered length.
        val cursorPosition = (selection.first + (filtered.length - oldText.length))
            .coerceIn(0, filtered.length)
        return TextValue(
            TextNodeFactory.createPlainText(filtered),
            cursorPosition,
        )
    }

    private val primaryFilter = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue =
            applyChange(newText, oldText, selection)
    }

    private val secondaryFilter = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue =
            applyChange(newText, oldText, selection)
    }

    override fun transform(input: String): String = input

    override val labelStyle: TextReplacer get() = primaryFilter
    override val colorScheme: TextTransform get() = TextTransform.Companion
    override val valueStyle: TextReplacer get() = secondaryFilter
}
