/*
 * Formats phone numbers while typing. labelStyle trims the input, drops a duplicated "+48" on
 * pastes and normalizes through PhoneNumbers. It then cuts the result to 14 characters when it
 * starts with '+' or 13 otherwise, and moves the cursor. valueStyle first asks
 * NotificationProvider for a replacement text and falls back to labelStyle; colorScheme only
 * removes whitespace.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.PhoneNumbers
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.widget.TextValue

object PhoneFormatter : TextStyles {
    override val colorScheme = TextTransform { StringCleaner.removeWhitespace(it) }

    override val labelStyle: TextReplacer = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            val newText = newText.trim()
            // A length jump of more than one character is taken as a paste; the trimmed newText is
            // compared with the untrimmed oldText.
            val countryCode = if (newText.length - oldText.length > 1) {
                removeCountryCode(newText)
            } else {
                newText
            }

            val normalizedPhone = PhoneNumbers.normalizePhone(countryCode)
            val maxLength = if (normalizedPhone.startsWith("+")) 14 else 13

            val limited = normalizedPhone.substring(0, minOf(normalizedPhone.length, maxLength))

            val isCursorInMiddle = limited.length == oldText.length

            val newCursorPosition = minOf(maxOf(selection.last - oldText.length + limited.length, 0)
                + if (isCursorInMiddle) 1 else 0, limited.length)

            return TextValue(TextNodeFactory.createPlainText(limited), newCursorPosition)
        }
    }

    override val valueStyle = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            // Non-null data from resolve replaces the whole text, with no cursor passed here. Only
            // a null result keeps the typed text and its cursor handling.
            return NotificationProvider.INSTANCE.resolve(newText).data?.let {
                TextValue(TextNodeFactory.createPlainText(it))
            } ?: labelStyle.replaceText(newText, oldText, selection)
        }
    }

    /**
     * Drops a leading "+48" when the input contains more than one '+'.
     */
    private fun removeCountryCode(input: String): String {
        val plusCount = input.count { it == '+' }
        // For example, "+48+48600" has two '+' and becomes "+48600", while "+48600" is left
        // unchanged.
        return if (plusCount > 1 && input.startsWith("+48")) {
            input.removePrefix("+48")
        } else {
            input
        }
    }
}
