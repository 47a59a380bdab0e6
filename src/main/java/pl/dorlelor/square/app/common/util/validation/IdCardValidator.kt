/*
 * Validates an ID card number of three letters followed by six digits. A shape check looks at the
 * first three and last six characters. Then AlphanumericValidator converts the input into a list
 * of numbers for a weighted MOD 10 check, and the original input is returned when valid.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object IdCardValidator : Validator {
    /**
     * There are nine weights, so the converted list must hold exactly nine values before the
     * appended 0.
     */
    private val WEIGHTS = listOf(7, 3, 1, 9, 7, 3, 1, 7, 3)

    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        // Proper ID Card has 3 letters followed by 6 digits
        val startsWithThreeLetters = input.take(3).all { it.isLetter() }
        val endsWithSixDigits = input.takeLast(6).all { it.isDigit() }

        // This check comes after the shape flags are computed but is needed: for "", take and
        // takeLast return empty strings, and all{} on them is true, so both flags pass.
        if (input.isEmpty()) return ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
        if (!startsWithThreeLetters || !endsWithSixDigits) return ValidationResult.Invalid(Translations.ErrorsTranslations.numbers.idCardIncorrect())

        // A new AlphanumericValidator is created on each call, and its Invalid error is passed
        // through unchanged.
        return when (val numeric = AlphanumericValidator(alphanumeric = true).validateAlphanumeric(input)) {
            is ValidationResult.Valid -> {
                // The appended 0 is the expected check result of the weighted sum
                val digits = (numeric.value as List<Int>) + 0
                // With 0 as the check digit, (10 - s % 10) % 10 == 0 holds only when the weighted
                // sum s is divisible by 10; for example, 120 passes and 121 fails.
                if (isValidMod10Checksum(digits, WEIGHTS)) {
                    return ValidationResult.Valid(input)
                } else {
                    return ValidationResult.Invalid(Translations.ErrorsTranslations.numbers.idCardIncorrect())
                }
            }

            is ValidationResult.Invalid -> ValidationResult.Invalid(numeric.error)
        }
    }
}
