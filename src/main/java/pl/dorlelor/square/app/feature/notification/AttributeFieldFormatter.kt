/*
 * Formats a notification attribute field for display according to its field type. Money amounts
 * and phone numbers go through the shared input formatters, and account numbers go through a plate
 * or phone formatter chosen by their first characters. Dates go through DateTypeParser and
 * toDisplayDate, and every other type is shown as its raw text.
 */
package pl.dorlelor.square.app.feature.notification

import pl.dorlelor.square.app.common.date.DateTypeParser
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.formatter.DecimalFormatter
import pl.dorlelor.square.app.common.util.formatter.LimitedPhoneFormatter
import pl.dorlelor.square.app.common.util.formatter.PhoneNumberFormatter
import pl.dorlelor.square.app.common.util.formatter.PlateFormatter
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.widget.RichText
import unnamed.toDisplayDate

internal object AttributeFieldFormatter {
    fun formatAttributeField(field: NotificationAttribute.AttributeField): RichText {
        return when (field.type) {
            NotificationAttribute.FieldType.MONEY -> {
                val text = field.text
                // Splits at the first whitespace character: "1250.50 PLN" gives "1250.50" and "PLN".
                val (amountPart, currencyPart) = if (text.any { it.isWhitespace() }) {
                    text.substring(0, text.indexOfFirst { it.isWhitespace() }) to text.substring(text.indexOfFirst { it.isWhitespace() } + 1)
                } else {
                    // Without a separator the last three characters are the currency code
                    val lastThree = text.takeLast(3)
                    // For "1250.50PLN" this gives "1250.50" and "PLN"; text of three characters or
                    // fewer leaves an empty amount part.
                    text.dropLast(3) to lastThree
                }

                // The amount part is given to the decimal formatter's replaceText with an empty
                // second argument and an empty range, and the currency part is appended to the
                // resulting segmented text.
                DecimalFormatter().splitFilter.replaceText(amountPart, "", IntRange.EMPTY).segmentedText
                    .appendText(currencyPart)
            }

            NotificationAttribute.FieldType.ACCOUNT_NUMBER -> {
                val text = field.text
                // Text whose first two characters are letters goes to PlateFormatter and anything
                // else to PhoneNumberFormatter; empty text and single-letter text also take the
                // PlateFormatter branch, because all() only checks the characters present.
                if (text.take(2).all { it.isLetter() }) {
                    createPlainText(PlateFormatter.transform(text))
                } else {
                    createPlainText(PhoneNumberFormatter.transform(text))
                }
            }

            NotificationAttribute.FieldType.PHONE_NUMBER -> {
                LimitedPhoneFormatter().valueStyle.replaceText(field.text, "", IntRange.EMPTY).segmentedText
            }

            NotificationAttribute.FieldType.DATE -> {
                val client = DateTypeParser.parse(field.text)
                createPlainText(client.toDisplayDate())
            }

            else -> createPlainText(field.text)
        }
    }
}
