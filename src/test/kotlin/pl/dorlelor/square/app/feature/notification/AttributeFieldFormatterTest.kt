/*
 * Checks AttributeFieldFormatter.formatAttributeField, which formats a notification field's text
 * by its FieldType, and how decoding a NotificationAttribute from JSON types its fields. Account
 * numbers are split into a leading group of two digits, with the country code where present, then
 * groups of four. Money gets grouped thousands, a decimal comma and a space before the currency,
 * and dates become day.month.year. UNKNOWN or null types leave the text unchanged.
 */
package pl.dorlelor.square.app.feature.notification

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute.AttributeField
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute.FieldType

class AttributeFieldFormatterTest {

    /**
     * Wraps the text and type in an AttributeField and returns only the formatted text.
     */
    private fun format(text: String, type: FieldType?) = AttributeFieldFormatter.formatAttributeField(AttributeField(text, type)).text

    @Test
    fun notificationAccountNumbersAreGroupedAsIbanOrNrb() {
        assertEquals("PL61 1090 1014 0000 0712 1981 2874", format("PL61109010140000071219812874", FieldType.ACCOUNT_NUMBER))
        assertEquals("61 1090 1014 0000 0712 1981 2874", format("61109010140000071219812874", FieldType.ACCOUNT_NUMBER))
    }

    @Test
    fun notificationAmountsDatesAndPlainFields() {
        assertEquals("1 250,50 PLN", format("1250.50 PLN", FieldType.MONEY))
        // The currency may come without a space, and the output still puts one before it.
        assertEquals("1 250,50 EUR", format("1250.50EUR", FieldType.MONEY))
        assertEquals("+48 600 100 200", format("+48600100200", FieldType.PHONE_NUMBER))
        assertEquals("15.03.2024", format("2024-03-15", FieldType.DATE))
        assertEquals("Jan Kowalski", format("Jan Kowalski", FieldType.UNKNOWN))
        assertEquals("Jan Kowalski", format("Jan Kowalski", null))
    }

    @Test
    fun aDecodedAttributesSubtypeTypesItsFieldsUnlessAFieldnameDoes() {
        // Decodes with the default Json configuration.
        fun decode(json: String) = Json.decodeFromString(NotificationAttribute.serializer(), json)
        // Subtype AMOUNT types the fields as MONEY even though no fieldname is given.
        val amount = decode("""{"type":"SECTION","subtype":"AMOUNT","caption":"Kwota","header":"Przelew","body":"6800.00 PLN"}""")
        assertEquals(FieldType.MONEY, amount.headerField!!.type)
        assertEquals("6 800,00 PLN", AttributeFieldFormatter.formatAttributeField(amount.bodyField!!).text)
        // A body_fieldname overrides the subtype: DATE here, despite AMOUNT.
        val dated = decode("""{"type":"SECTION","subtype":"AMOUNT","body":"2024-03-15","body_fieldname":"DATE"}""")
        assertEquals(FieldType.DATE, dated.bodyField!!.type)
        // RECIPIENT with no fieldname leaves the body untyped.
        assertEquals(null, decode("""{"type":"SECTION","subtype":"RECIPIENT","body":"Jan"}""").bodyField!!.type)
    }
}
