/*
 * Checks IbanValidator against three dictionary countries: Germany and Britain, each with an IBAN
 * length of 22 and Britain accepting a bad checksum, and the US without IBAN. A result is either
 * an AccountNumber with its country split off, or Invalid with a translated message.
 */
package pl.dorlelor.square.app.common.util.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.lib.translations.Translations

/** Foreign transfer / foreign recipient account number: country rules from the dictionary, MOD 97. */
class IbanValidatorTest {
    /**
     * Builds a dictionary country from its code, length, IBAN flag and bad-checksum flag; the
     * other positional values are the same for every country.
     */
    private fun country(code: String, length: Int, iban: Boolean?, badAccepted: Boolean? = false) =
        CountriesModel.Country(code, code, 0, 0, length, 1, badAccepted, true, iban)

    private val validator = IbanValidator(
        listOf(country("DE", 22, true), country("GB", 22, true, badAccepted = true), country("US", 0, false))
    )
    private val errors = Translations.AccountTranslations.errors

    /**
     * Casts to Invalid, so a Valid result fails the test with a ClassCastException.
     */
    private fun message(result: ValidationResult<Any?>) = (result as ValidationResult.Invalid).message?.text

    @Test
    fun ibanNeedsTheCountrysLengthAndChecksum() {
        // Spaces are dropped before checking, and the stored number keeps the check digits 89 and
        // loses only the country code.
        assertEquals(AccountNumber("DE", "89370400440532013000"), (validator.validateInput(" DE89 3704 0044 0532 0130 00 ") as ValidationResult.Valid).value)
        // Only the check digits change, from 89 to 88, so the length still fits but the MOD 97
        // remainder does not.
        assertEquals(errors.getAccountNumberIncorrectNumber().text, message(validator.validateInput("DE88370400440532013000")))
        assertEquals(errors.getIbanTooShort().text, message(validator.validateInput("DE8937040044053201300")))
        assertEquals(errors.getIbanTooLong().text, message(validator.validateInput("DE893704004405320130000")))
        // the country accepts a bad checksum, but not a bad length
        assertTrue(validator.validateInput("GB00NWBK60161331926819") is ValidationResult.Valid)
        assertEquals(errors.getIbanTooShort().text, message(validator.validateInput("GB00NWBK6016133192681")))
        // a country without IBAN keeps its number as given; an unknown prefix is rejected
        assertEquals(AccountNumber("US", "021000021"), (validator.validateInput("US021000021") as ValidationResult.Valid).value)
        assertEquals(errors.getAccountNumberIncorrectNumber().text, message(validator.validateInput("FR1420041010050500013M02606")))
        // not IBAN-shaped: a plain number without a country, within 5..34 characters
        assertEquals(AccountNumber(null, "12345678"), (validator.validateInput("1234 5678") as ValidationResult.Valid).value)
        assertEquals(errors.getAccountNumberIncorrectNumber().text, message(validator.validateInput("1234")))
        assertEquals(Translations.ErrorsTranslations.general.fieldFillRequired().text, message(validator.validateInput("   ")))

        // isValidChecksum is called on the class itself and ignores spaces; changing the last
        // digit from 2 to 3 breaks the MOD 97 remainder.
        assertTrue(IbanValidator.isValidChecksum("GB82 WEST 1234 5698 7654 32"))
        assertFalse(IbanValidator.isValidChecksum("GB82WEST12345698765433"))
    }
}
