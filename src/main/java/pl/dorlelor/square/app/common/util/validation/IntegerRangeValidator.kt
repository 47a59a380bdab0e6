/*
 * Checks that a string is a whole number of ASCII digits within the inclusive bounds given to the
 * constructor. The original string, not the parsed Int, is returned when valid.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

class IntegerRangeValidator(
    private val minValue: Int,
    private val maxValue: Int,
) : Validator {

    private val digitPattern = "\\d+".toRegex()

    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        return when {
            input.isBlank() -> ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())

            // \d+ rejects signs, spaces and decimal points, so "-5" or " 7" fail here with the
            // same message used for out-of-range values.
            !input.matches(digitPattern) -> {
                ValidationResult.Invalid(ValidationErrors.buildLengthError(minValue, maxValue))
            }

            else -> {
                // toIntOrNull gives null for digit strings beyond Int range, such as
                // "99999999999", which are then reported as out of range.
                val value = input.toIntOrNull()
                // Both bounds are inclusive: with 1 and 10, "10" passes and "11" fails.
                if (value != null && value <= maxValue && minValue <= value) {
                    ValidationResult.Valid(input)
                } else {
                    ValidationResult.Invalid(ValidationErrors.buildLengthError(minValue, maxValue))
                }
            }
        }
    }
}
