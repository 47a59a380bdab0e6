/*
 * Rejects only the empty string, with the required-field message, and returns any other input
 * unchanged.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

class NonEmptyValidator2 : Validator {

    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateInput(value as String)
    }

    fun validateInput(input: String): ValidationResult<Any?> {
        return when {
            // Uses isEmpty rather than isBlank, so " " passes here, unlike in PolishTextValidator.
            input.isEmpty() ->
                ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())

            else -> ValidationResult.Valid(input)
        }
    }
}
