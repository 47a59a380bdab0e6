/*
 * Validates a REGON of 9 or 14 digits. The shared empty-state validator converts the input to
 * digits, and the digit count selects the weight list. The last digit must equal the MOD 11
 * weighted sum of the others. Any other count gets the same message as a checksum failure.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object RegonValidator : Validator {

    // Checksum weights for 9-digit and 14-digit numbers
    private val NINE_DIGIT_WEIGHTS = listOf(8, 9, 2, 3, 4, 5, 6, 7)

    /**
     * Each weight list is one entry shorter than its digit count, because isValidMod11Checksum
     * drops the final check digit before weighting.
     */
    private val FOURTEEN_DIGIT_WEIGHTS = listOf(2, 4, 8, 5, 0, 9, 7, 3, 6, 1, 2, 4, 8)

    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        return when (val numeric = EmptyValidationState.getEmptyState().validateAlphanumeric(input)) {
            is ValidationResult.Valid -> {
                val minimum = numeric.value as List<Int>

                // The digit count after conversion, not the raw input length, picks the weights.
                val weight = when (minimum.size) {
                    9 -> NINE_DIGIT_WEIGHTS
                    14 -> FOURTEEN_DIGIT_WEIGHTS
                    else -> null
                }

                when {
                    // Emptiness is tested only when the converter has returned Valid; its Invalid
                    // error is returned before this.
                    input.isEmpty() -> ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
                    weight == null -> ValidationResult.Invalid(Translations.ErrorsTranslations.numbers.regonIncorrect())
                    // For example, a nine-digit number whose weighted sum is 100 gives 100 % 11 =
                    // 1, so its last digit must be 1.
                    isValidMod11Checksum(minimum, weight) -> ValidationResult.Valid(input)
                    else -> ValidationResult.Invalid(Translations.ErrorsTranslations.numbers.regonIncorrect())
                }
            }

            is ValidationResult.Invalid -> ValidationResult.Invalid(numeric.error)
        }
    }
}
