/*
 * Validates a NIP. The shared empty-state validator converts the input to a list of digits, and
 * the last digit must equal the MOD 11 weighted sum of the first nine. The input is returned
 * unchanged when valid.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object NipValidator : Validator {

    // Checksum weights of the first nine digits
    private val NIP_WEIGHTS = listOf(6, 5, 7, 2, 3, 4, 5, 6, 7)

    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        // An Invalid result from the converter takes precedence and is passed through as it is.
        return when (val numeric = EmptyValidationState.getEmptyState().validateAlphanumeric(input)) {
            is ValidationResult.Valid -> {
                val minimum = numeric.value as List<Int>

                when {
                    // Emptiness is tested only after conversion has succeeded.
                    input.isEmpty() -> ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
                    // This requires exactly ten digits; for example, a weighted sum of 123 gives
                    // 123 % 11 = 2, so the last digit must be 2, and a remainder of 10 can never
                    // match a single digit.
                    isValidMod11Checksum(minimum, NIP_WEIGHTS) -> ValidationResult.Valid(input)
                    else -> ValidationResult.Invalid(Translations.ErrorsTranslations.numbers.nipIncorrect())
                }
            }

            is ValidationResult.Invalid -> ValidationResult.Invalid(numeric.error)
        }
    }
}
