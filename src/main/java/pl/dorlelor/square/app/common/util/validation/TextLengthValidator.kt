/*
 * Accepts a non-empty string of exactly 8 or 11 characters and returns it unchanged. An empty
 * string gets the required-field message, and any other length gets the getBicSwiftIncorrect
 * message.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object TextLengthValidator : Validator {
    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateLength(value as String)
    }

    fun validateLength(input: String): ValidationResult<Any?> {
        return when {
            // Checked first, so an empty string gets the required message rather than the length
            // error.
            input.isEmpty() -> Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
            // Only 8 or 11 characters pass. Nothing is trimmed, so spaces count toward
            // the length.
            input.length == 8 || input.length == 11 -> Valid(input)
            else -> Invalid(Translations.AccountTranslations.errors.getBicSwiftIncorrect())
        }
    }
}
