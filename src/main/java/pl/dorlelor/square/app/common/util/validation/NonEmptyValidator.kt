/*
 * Rejects an empty string with the required-field message and otherwise returns it unchanged as
 * the valid value.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

class NonEmptyValidator : Validator {
    override fun validate(value: Any?): ValidationResult<Any?> {
        // A null or non-String value makes the cast throw.
        return validateNonEmpty(value as String)
    }

    fun validateNonEmpty(input: String): ValidationResult<Any?> {
        // Uses isEmpty rather than isBlank, so a single space is valid.
        return if (input.isEmpty()) {
            Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
        } else {
            Valid(input)
        }
    }
}
