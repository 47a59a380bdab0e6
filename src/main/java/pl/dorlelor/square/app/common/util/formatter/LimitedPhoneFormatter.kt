/*
 * Formats phone input with a length cap that defaults to 22 characters. labelStyle handles edits:
 * it trims, strips a duplicated "+48" on pastes, normalizes through PhoneNumbers, cuts to
 * maxLength, groups by three and moves the cursor. valueStyle runs labelStyle first and then gives
 * a bare nine-character number the "+48" prefix. transform, exposed as colorScheme, only strips
 * whitespace and regroups.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.PhoneNumbers
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.TextValue

/**
 * This class formats phone numbers by limiting their maximum length.
 **/
class LimitedPhoneFormatter(val maxLength: Int = 22) :
    TextTransform, TextStyles {

    override val colorScheme: TextTransform = this

    override val labelStyle: TextReplacer = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            val newText = newText.trim()
            // A jump of more than one character in length is treated as a paste, e.g. old "" and
            // new "+48+48123" differ by 9, so the leading "+48" is dropped to give "+48123".
            // Typing a single character never reaches removeCountryCode.
            val countryCode = if (newText.length - oldText.length > 1) {
                removeCountryCode(newText)
            } else {
                newText
            }

            val normalizedPhone = PhoneNumbers.normalizePhone(countryCode)

            // The cut applies to the normalized text before grouping runs, so maxLength counts
            // characters as they are before grouping.
            var limited = normalizedPhone.substring(0, minOf(normalizedPhone.length, maxLength))
            // Only strings longer than three characters go through groupByThree, so "123" is left
            // as it is.
            limited = if (limited.isNotEmpty() && limited.length > 3) {
                GroupingFormatter.groupByThree(limited)
            } else {
                limited
            }

            val isCursorInMiddle = limited.length == oldText.length

            val newCursorPosition =
                minOf(
                    maxOf(selection.last - oldText.length + limited.length, 0) +
                            if (isCursorInMiddle) 1 else 0,
                    limited.length
                )

            return TextValue(TextNodeFactory.createPlainText(limited), newCursorPosition)
        }
    }

    override val valueStyle: TextReplacer = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {

            return when {
                newText.isEmpty() -> {
                    TextValue(TextNodeFactory.createPlainText(""))
                }

                else -> {
                    // labelStyle does the trimming, normalizing and cursor work. Whitespace is
                    // then removed from its text only to test the character count below.
                    val stringWithoutTrailingWhitespaces = labelStyle.replaceText(newText, oldText, selection)
                    val segmentedText =
                        StringCleaner.removeWhitespace(stringWithoutTrailingWhitespaces.segmentedText.text())

                    // A bare nine-digit number gets the "+48" country code
                    if (!segmentedText.startsWith("+") && segmentedText.length == 9) {
                        val valueWithCountryCode = "+48$segmentedText"
                        labelStyle.format(valueWithCountryCode, valueWithCountryCode)
                    } else {
                        stringWithoutTrailingWhitespaces
                    }
                }
            }
        }
    }

    /**
     * Drops a leading "+48" when the input contains more than one '+'.
     */
    private fun removeCountryCode(input: String): String {
        val plusCount = input.count { it == '+' }
        return if (plusCount > 1 && input.startsWith("+48")) {
            input.removePrefix("+48")
        } else {
            input
        }
    }

    override fun transform(input: String): String {
        val text = StringCleaner.removeWhitespace(input)
        return GroupingFormatter.groupByThree(text)
    }

    companion object

}
