/*
 * Accepts a card number when it has exactly 16 characters once whitespace is removed; only the
 * length is checked.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object CardNumberValidator : Validator {
    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateCardNumber(value as String)
    }

    fun validateCardNumber(input: String): ValidationResult<Any?> {
        val trimmed = input.removeWhitespace()
        return when {
            // Valid keeps the original input with its spaces, so "1234 5678 9012 3456" passes as
            // is. Blank input fails with the card-number error, not a required-field error.
            trimmed.isNotBlank() && trimmed.length == 16 -> Valid(input)
            else -> Invalid(Translations.CardTranslations.errors.cardNumberIncorrect())
        }
    }
}
