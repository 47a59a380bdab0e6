/*
 * Checks three validators under Robolectric, with Android's plain Application: the 26-digit Polish
 * account number, the NIP and the ID card number, each with its translated error for bad, empty or
 * non-digit input.
 */
package pl.dorlelor.square.app.common.util.validation

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidationRulesTest {

    /**
     * Casts to Invalid, so a valid result fails the test with a ClassCastException.
     */
    private fun ValidationResult<Any?>.error(): String? = (this as ValidationResult.Invalid).message?.text

    private fun assertInvalid(expected: RichText, result: ValidationResult<Any?>) = assertEquals(expected.text, result.error())

    @Test
    fun recipientAccountNumberNeedsTwentySixDigitsWithAValidIbanChecksum() {
        val valid = AccountNumberValidator.validateAccountNumber("61 1090 1014 0000 0712 1981 2874")
        assertEquals("61109010140000071219812874", ((valid as ValidationResult.Valid).value as AccountNumber).number)

        val incorrect = Translations.AccountTranslations.errors.getAccountNumberIncorrectNumber()
        // Changing the check digits from 61 to 62 breaks the IBAN checksum; the next input has
        // only 25 digits.
        assertInvalid(incorrect, AccountNumberValidator.validateAccountNumber("62109010140000071219812874"))
        assertInvalid(incorrect, AccountNumberValidator.validateAccountNumber("6110901014000007121981287"))
        assertInvalid(Translations.ErrorsTranslations.general.fieldFillRequired(), AccountNumberValidator.validateAccountNumber("  "))
    }

    @Test
    fun taxNumberChecksIsModEleven() {
        // With the NIP weights 6,5,7,2,3,4,5,6,7, the first nine digits sum to 118, and 118 mod 11
        // is 8, the last digit.
        assertTrue(NipValidator.validateInput("1234563218") is ValidationResult.Valid)
        assertInvalid(Translations.ErrorsTranslations.numbers.nipIncorrect(), NipValidator.validateInput("1234563219"))
        assertInvalid(Translations.ErrorsTranslations.numbers.nipIncorrect(), NipValidator.validateInput("123456321"))
        // A letter among ten characters gets the general correct-value message, not the NIP one.
        assertInvalid(Translations.ErrorsTranslations.general.fieldFillCorrectValue(), NipValidator.validateInput("12345632A8"))
    }

    @Test
    fun idCardNeedsThreeLettersSixDigitsAndAWeightedCheckDigit() {
        // Letters count as A=10 and B=11. Weights 7,3,1 on ABA and 7,3,1,7,3 on the last five
        // digits give 113, and 113 mod 10 is 3, the check digit in fourth place.
        assertTrue(IdCardValidator.validateInput("ABA300000") is ValidationResult.Valid)
        val incorrect = Translations.ErrorsTranslations.numbers.idCardIncorrect()
        assertInvalid(incorrect, IdCardValidator.validateInput("ABA400000"))
        // A digit in the letter series fails with the same message as a wrong check digit.
        assertInvalid(incorrect, IdCardValidator.validateInput("AB1300000"))
        assertInvalid(Translations.ErrorsTranslations.general.fieldFillRequired(), IdCardValidator.validateInput(""))
    }
}
