/*
 * Checks PinSequenceValidator's new-PIN rules: trimmed input, a minimum length, no rising or
 * falling run, no equal neighbours and a length limit.
 */
package pl.dorlelor.square.app.common.util.validation

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.lib.translations.Translations

class PinSequenceValidatorTest {

    private val texts = Translations.ActivationTranslations.newPassword.validation

    private fun errorOf(pin: String) = (PinSequenceValidator.validateInput(pin) as ValidationResult.Invalid).message?.text

    @Test
    fun newPinRejectsRunsAndRepeatedNeighbours() {
        assertEquals("1357", PinSequenceValidator.validateInput(" 1357 ").data)
        // Letters pass, so the input need not be all digits.
        assertEquals("1a2b", PinSequenceValidator.validateInput("1a2b").data)

        assertEquals(texts.passwordInputEmpty.text, errorOf("   "))
        assertEquals(texts.passwordInputMinLength.text, errorOf("135"))
        assertEquals(texts.passwordInputConsecutiveDigits.text, errorOf("3456"))
        assertEquals(texts.passwordInputConsecutiveDigits.text, errorOf("98765"))
        // 1337 has no run, but its two 3s sit side by side.
        assertEquals(texts.passwordInputIdenticalDigits.text, errorOf("1337"))
        assertEquals(texts.passwordInputIdenticalDigits.text, errorOf("0000"))
        // These twenty-one characters, five copies of 1357 and a 9, have no run and no equal
        // neighbours, so only their length is refused.
        assertEquals(Translations.ErrorsTranslations.general.fieldFillCorrectValue().text, errorOf("1357".repeat(5) + "9"))
    }
}
