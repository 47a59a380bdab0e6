package pl.dorlelor.square.app.feature.notification

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute.AttributeField
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute.FieldType

class AttributeFieldFormatterTest {

    private fun format(text: String, type: FieldType?) = AttributeFieldFormatter.formatAttributeField(AttributeField(text, type)).text

    @Test
    fun notificationAccountNumbersAreGroupedAsIbanOrNrb() {
        assertEquals("PL61 1090 1014 0000 0712 1981 2874", format("PL61109010140000071219812874", FieldType.ACCOUNT_NUMBER))
        assertEquals("61 1090 1014 0000 0712 1981 2874", format("61109010140000071219812874", FieldType.ACCOUNT_NUMBER))
    }

    @Test
    fun notificationAmountsDatesAndPlainFields() {
        assertEquals("1 250,50 PLN", format("1250.50 PLN", FieldType.MONEY))
        assertEquals("1 250,50 EUR", format("1250.50EUR", FieldType.MONEY))
        assertEquals("+48 600 100 200", format("+48600100200", FieldType.PHONE_NUMBER))
        assertEquals("15.03.2024", format("2024-03-15", FieldType.DATE))
        assertEquals("Jan Kowalski", format("Jan Kowalski", FieldType.UNKNOWN))
        assertEquals("Jan Kowalski", format("Jan Kowalski", null))
    }
}
