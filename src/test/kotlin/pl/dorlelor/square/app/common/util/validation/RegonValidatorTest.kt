/*
 * Checks RegonValidator on nine- and fourteen-digit numbers, their check digit, and empty or
 * non-digit input.
 */
package pl.dorlelor.square.app.common.util.validation

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.lib.translations.Translations

class RegonValidatorTest {

    private fun errorOf(input: String) = (RegonValidator.validateInput(input) as ValidationResult.Invalid).message?.text

    @Test
    fun regonNeedsNineOrFourteenDigitsWithAModElevenCheckDigit() {
        // Under the REGON weights 8,9,2,3,4,5,6,7, the first eight digits sum to 192, and 192 mod
        // 11 is 5, the last digit; 123456786 below fails on that digit.
        assertEquals("123456785", RegonValidator.validateInput("123456785").data)
        assertEquals("12345678512347", RegonValidator.validateInput("12345678512347").data)

        val incorrect = Translations.ErrorsTranslations.numbers.regonIncorrect().text
        assertEquals(incorrect, errorOf("123456786"))
        assertEquals(incorrect, errorOf("12345678512348"))
        // Ten digits is neither of the two allowed lengths.
        assertEquals(incorrect, errorOf("1234567851"))
        assertEquals(Translations.ErrorsTranslations.general.fieldFillRequired().text, errorOf(""))
        assertEquals(Translations.ErrorsTranslations.general.fieldFillCorrectValue().text, errorOf("12345678A"))
    }
}
