/*
 * Checks phone-number handling once NotificationProvider.INSTANCE holds a PhoneNumberParserImpl,
 * set before each test. The lookup validator splits typed numbers into a country prefix and
 * digits, giving +48 to a bare nine-digit number or a leading 48. It rejects short or non-numeric
 * input with the translated invalid-number message. PhoneMapper formats numbers for display.
 */
package pl.dorlelor.square.app.integration

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.mapper.PhoneMapper
import pl.dorlelor.square.app.common.util.validation.PhoneNumberLookupValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.lib.translations.Translations

class PhoneNumberParserImplTest {

    @Before
    fun joinAsTheContainerDoes() {
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
    }

    @Test
    fun typedPhoneNumbersResolveToPrefixAndNumberForAnyCountry() {
        val validator = PhoneNumberLookupValidator()
        assertEquals(PhoneNumber("+48", "600700800"), validator.validateInput("600 700 800").data)
        assertEquals(PhoneNumber("+48", "600700800"), validator.validateInput("48600700800").data)
        assertEquals(PhoneNumber("+44", "2079460958"), validator.validateInput("+44 20 7946 0958").data)

        val invalid = Translations.ErrorsTranslations.phone.phoneNumberInvalid().text
        // Each input must yield ValidationResult.Invalid, or the cast fails the test; the input
        // itself is the assertion message.
        listOf("+48 12 345", "abcdefg", "1234").forEach {
            assertEquals(it, invalid, (validator.validateInput(it) as ValidationResult.Invalid).message?.text)
        }
    }

    @Test
    fun shownPhoneNumbersAreFormattedInternationallyOrGroupedByThree() {
        assertEquals("+48 22 123 45 67", PhoneMapper.formatPhoneNumber("+48221234567"))
        assertEquals("+48 600 700 800", PhoneMapper.formatPhoneNumber("600700800"))
        // Digits with no country prefix fall back to groups of three, the last group taking the
        // rest: 1234567 gives 123 456 7.
        assertEquals("123 456 7", PhoneMapper.formatPhoneNumber("1234567"))
    }
}
