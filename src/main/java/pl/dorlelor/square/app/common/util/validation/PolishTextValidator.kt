/*
 * Text validator for 1 to 25 characters. Its disallowed pattern matches any character outside
 * ASCII letters, digits, Polish diacritic letters and a listed set of punctuation.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.lib.translations.Translations

object PolishTextValidator : TextValidator(
    minLength = 1,
    maxLength = 25,
    disallowedChars = """[^A-Za-z0-9ąĄćĆęĘłŁńŃóÓśŚźŹżŻ!#%&'()*+,\-./:;=?@\^_`{}]""".toRegex()
) {

    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    override fun validateInput(input: String): ValidationResult<Any?> {
        return when {
            // Blank input, whitespace-only included, gets the required-field message before the
            // base length and character checks run.
            input.isBlank() -> ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
            else -> super.validateInput(input)
        }
    }
}
