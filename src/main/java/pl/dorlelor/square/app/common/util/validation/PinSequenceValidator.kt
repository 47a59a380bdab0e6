/*
 * Validates a PIN in stages, and the first stage that fails decides the error. It first rejects
 * input that is empty after trimming, then applies the inherited length rules of 4 to 20
 * characters. For a PIN with no letters, it then rejects straight ascending or descending runs and
 * any two equal neighbouring characters. The value checked and returned is the data from the
 * inherited check.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.lib.translations.Translations.ActivationTranslations

object PinSequenceValidator : DefaultTextValidator(
    minLength = 4, maxLength = 20, errorMinCharacterCount = ActivationTranslations.newPassword.validation.passwordInputMinLength
) {

    private fun isAscendingSequence(pin: String): Boolean {

        var lastDigit: Char? = null
        for ((index, digit) in pin.toCharArray().withIndex()) {
            // Compares character codes, so "1234" passes every step while "1243" fails at the
            // third character.
            if (index > 0 && lastDigit?.plus(1) != digit) {
                return false
            }
            lastDigit = digit
        }

        return true
    }

    private fun isDescendingSequence(pin: String): Boolean {

        var lastDigit: Char? = null
        for ((index, digit) in pin.toCharArray().withIndex()) {
            // Mirrors the ascending check: "4321" returns true, while "4320" fails at the last
            // character.
            if (index > 0 && lastDigit?.minus(1) != digit) {
                return false
            }
            lastDigit = digit
        }

        return true
    }

    private fun hasRepeatingPair(pin: String): Boolean {

        var lastChar: Char? = null
        for ((index, char) in pin.toCharArray().withIndex()) {

            if (index > 0 && char.isLetter() && lastChar?.isLetter() == true) {
                return false
            }

            // Returns true at the first adjacent identical pair; for example, "1223" stops at
            // index 2.
            if (index > 0 && lastChar == char) {
                return true
            }

            lastChar = char
        }

        return false
    }

    override fun validateInput(input: String): ValidationResult<Any?> {
        val pinLength = input.trim().length

        // Because the length is measured after trimming, a whitespace-only input gets the empty
        // message rather than the length error.
        if (pinLength == 0) {
            return ValidationResult.Invalid(ActivationTranslations.newPassword.validation.passwordInputEmpty)
        }

        val defaultValidationResult = super.validateInput(input)
        if (!defaultValidationResult.isValid) {
            return defaultValidationResult
        }

        val pin: String = defaultValidationResult.data as String

        val containsLetters = pin.any { it.isLetter() }

        if (!containsLetters && isAscendingSequence(pin)) {
            return ValidationResult.Invalid(ActivationTranslations.newPassword.validation.passwordInputConsecutiveDigits)
        }

        if (!containsLetters && isDescendingSequence(pin)) {
            return ValidationResult.Invalid(ActivationTranslations.newPassword.validation.passwordInputConsecutiveDigits)
        }

        // This runs after the sequence tests, so "1111" is reported as identical digits, not as
        // consecutive ones.
        if (!containsLetters && hasRepeatingPair(pin)) {
            return ValidationResult.Invalid(ActivationTranslations.newPassword.validation.passwordInputIdenticalDigits)
        }

        return ValidationResult.Valid(pin)
    }
}
