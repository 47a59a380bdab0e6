/*
 * Checks that every character of the trimmed input is a digit in base 10, or in base 36 when
 * alphanumeric is true, and returns the digit values as a list of Ints.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

class AlphanumericValidator(
    private val alphanumeric: Boolean = false,
) : Validator {

    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateAlphanumeric(value as String)
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun validateAlphanumeric(input: String): ValidationResult<Any?> {
        val base = if (alphanumeric) 36 else 10
        // Example: "1a" gives [1, null] in base 10 and is rejected, but gives [1, 10] in base 36.
        // Inner spaces also map to null.
        val ints = input.trim().map { it.digitToIntOrNull(base) }

        return if (ints.contains(null)) {
            val message = Translations.ErrorsTranslations.general.fieldFillCorrectValue()
            Invalid(message)
        } else {
            // Empty or whitespace-only input yields an empty list and counts as valid.
            Valid(ints.filterNotNull())
        }
    }
}
