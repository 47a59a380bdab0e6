/*
 * Checks that PasswordInputValidator accepts the repeated password only when it equals the first
 * one character for character, and that it picks between the empty and mismatch messages of the
 * repeat-password translations.
 */
package pl.dorlelor.square.app.feature.activation.definepassword

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.lib.translations.Translations

class PasswordInputValidatorTest {

    private val texts = Translations.ActivationTranslations.repeatNewPassword.getValidation()

    /**
     * Casts to Invalid, so a valid result fails the test instead of yielding a message.
     */
    private fun errorOf(result: ValidationResult<String>) = (result as ValidationResult.Invalid).message?.text

    @Test
    fun repeatedPasswordMustEqualTheFirstOneExactly() {
        val validator = PasswordInputValidator("Haslo 123")

        assertEquals("Haslo 123", validator.validate("Haslo 123").data)
        // The same characters without the space still mismatch, so spaces count in the comparison.
        assertEquals(texts.getPasswordNotMatch().text, errorOf(validator.validate("Haslo123")))
        // Input of only whitespace gets the empty message rather than the mismatch one.
        assertEquals(texts.getPasswordEmpty().text, errorOf(validator.validate(" \t ")))
        // With no first password, any input gets the mismatch message.
        assertEquals(texts.getPasswordNotMatch().text, errorOf(PasswordInputValidator(null).validate("1357")))
    }
}
