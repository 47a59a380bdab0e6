/*
 * Checks a repeated password. Blank input gets the empty error, input that differs from the stored
 * password gets the not-match error, and anything else is valid and carries the input.
 */
package pl.dorlelor.square.app.feature.activation.definepassword

import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class PasswordInputValidator(
    private val initialPassword: String?,
    private val passwordEmptyErrorMessage: RichText = Translations.ActivationTranslations.repeatNewPassword.getValidation().getPasswordEmpty(),
    private val passwordNotMatchErrorMessage: RichText = Translations.ActivationTranslations.repeatNewPassword.getValidation().getPasswordNotMatch(),
) {

    /** The validator under the argument names the pattern confirmation step passes. */
    constructor(comparePassword: String?, emptyError: RichText) :
        this(initialPassword = comparePassword, passwordEmptyErrorMessage = emptyError)

    fun validate(input: String): ValidationResult<String> {
        val withoutWhitespaces = StringCleaner.removeWhitespace(input).trim()
        if (withoutWhitespaces.isEmpty()) return ValidationResult.Invalid(passwordEmptyErrorMessage)
        // Compares the original input, not the cleaned copy, so " 1234" against "1234" is a
        // mismatch. A null initialPassword makes every non-blank input a mismatch.
        return when (input != initialPassword) {
            true -> ValidationResult.Invalid(passwordNotMatchErrorMessage)
            else -> ValidationResult.Valid(input)
        }
    }
}
