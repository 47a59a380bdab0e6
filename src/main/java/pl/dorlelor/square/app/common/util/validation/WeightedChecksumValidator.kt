/*
 * Checks a digit string against a weighted mod-10 checksum with weights 1, 3, 7, 9 repeated over
 * ten positions. The input first goes through
 * EmptyValidationState.getEmptyState().validateAlphanumeric, whose result data is treated as the
 * digit list. Empty input is then reported as required, and a failed checksum gets the numbers
 * error message.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object WeightedChecksumValidator : Validator {
    private val WEIGHTS: List<Int> = listOf(1, 3, 7, 9, 1, 3, 7, 9, 1, 3)

    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        // An Invalid result from this step is passed on with its error, so the empty-input check
        // below is reached only when this step accepts the input.
        return when (val numeric = EmptyValidationState.getEmptyState().validateAlphanumeric(input)) {
            is ValidationResult.Valid -> {
                val digits = numeric.data as List<Int>

                when {
                    input.isEmpty() -> {
                        ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
                    }

                    // How the ten weights are applied to the digits is decided by
                    // isValidMod10Checksum.
                    isValidMod10Checksum(digits, WEIGHTS) -> {
                        ValidationResult.Valid(input)
                    }

                    else -> {
                        ValidationResult.Invalid(Translations.ErrorsTranslations.numbers.peselIncorrect())
                    }
                }
            }

            is ValidationResult.Invalid -> {
                ValidationResult.Invalid(numeric.error)
            }
        }
    }
}
