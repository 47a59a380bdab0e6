/*
 * Accepts either an empty string or a hexadecimal string of exactly 8 or 64 characters. Length
 * errors are reported before character errors.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object HexValidator : Validator {

    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateInput(value as String)
    }

    fun validateInput(input: String): ValidationResult<Any?> {
        return when {
            // Empty input counts as valid, so the field is optional; Valid results carry Unit, not
            // the input.
            input.isEmpty() -> ValidationResult.Valid(Unit)
            // Length is checked first, so "xyz" fails with the length message and not the
            // characters message.
            input.length != 8 && input.length != 64 -> ValidationResult.Invalid(Translations.ErrorsTranslations.sha.invalidLength())
            !HEX_PATTERN.matches(input) -> ValidationResult.Invalid(Translations.ErrorsTranslations.sha.invalidCharacters())
            else -> ValidationResult.Valid(Unit)
        }
    }

    private val HEX_PATTERN = "(^[A-Fa-f0-9]+$)".toRegex()
}
