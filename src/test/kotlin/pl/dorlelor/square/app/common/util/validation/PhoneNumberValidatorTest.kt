/*
 * Checks how PhoneNumberValidator splits a recipient number into a plus prefix and nine digits,
 * and how PhoneNumberNormalizer cleans contact numbers.
 */
package pl.dorlelor.square.app.common.util.validation

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.PhoneNumberNormalizer
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.lib.translations.Translations

class PhoneNumberValidatorTest {

    private fun errorOf(input: String) = (PhoneNumberValidator.validateInput(input) as ValidationResult.Invalid).message?.text

    @Test
    fun recipientPhoneSplitsTheCountryPrefixFromNineDigits() {
        assertEquals(PhoneNumber("+48", "600700800"), PhoneNumberValidator.validateInput("+48 600 700 800").data)
        // Without a plus there is no prefix: it comes back as an empty string, not null.
        assertEquals(PhoneNumber("", "600700800"), PhoneNumberValidator.validateInput("600 700 800").data)

        val invalid = Translations.ErrorsTranslations.phone.phoneNumberInvalid().text
        // Eight digits after the prefix, or a country code without its plus, get the same invalid
        // message.
        assertEquals(invalid, errorOf("+48 600 700 80"))
        assertEquals(invalid, errorOf("48600700800"))
        assertEquals(Translations.ErrorsTranslations.general.fieldFillRequired().text, errorOf(" "))
    }

    @Test
    fun contactNumbersKeepOnlyDigitsAndALeadingPlus() {
        assertEquals("+48600700800", PhoneNumberNormalizer.normalizePhoneNumber("+48 (600) 700-800"))
        // A plus is kept only at the start; the one between the digits goes with the dashes.
        assertEquals("600700800", PhoneNumberNormalizer.normalizePhoneNumber("600-700+800"))
    }
}
