/*
 * Validates a string by length and then, optionally, against a whole-string regex, returning the
 * input as the data when it passes. The checks run in order, and the first one that applies
 * decides the result. An empty input with minLength 0 is accepted, a short input gets
 * errorMinCharacterCount, a long one gets errorIncorrectValue, and only then is the pattern tried.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.ErrorsTranslations
import pl.dorlelor.square.lib.translations.Translations.RecipientTranslations

/**
 * Text validator
 *
 */
open class TextValidator(
    private val minLength: Int = 1,
    private val maxLength: Int = 50,
    private val errorMinCharacterCount: RichText = ErrorsTranslations.general.fieldFillRequired(),
    private val errorIncorrectValue: RichText = ErrorsTranslations.general.fieldFillCorrectValue(),
    private val checkCharset: Boolean = true,
    private val allowedCharacters: Regex = "^[a-zA-Z0-9]+[_\\.\\-a-zA-Z0-9]*@[_\\.\\-a-zA-Z0-9]+\\.[_\\.\\-a-zA-Z0-9]{2,4}$".toRegex(),
    private val errorTextSingle: () -> RichText = { ErrorsTranslations.general.fieldFillCorrectValue() }
) : Validator {

    override fun validate(input: Any?): ValidationResult<Any?> {
        return validateInput(input as String)
    }

    // matches requires the whole input to fit the pattern. The default pattern needs an "@" and
    // must end in a dot followed by 2 to 4 characters from its set. errorTextSingle is invoked
    // anew on each failure.
    private fun checkAllowedCharacters(input: String) =
        when {
            allowedCharacters.matches(input) -> ValidationResult.Valid(input)
            else -> ValidationResult.Invalid(errorTextSingle.invoke())
        }


    open fun validateInput(input: String) = when {
        minLength == 0 && input.isEmpty() -> ValidationResult.Valid(input)
        input.length < minLength -> ValidationResult.Invalid(errorMinCharacterCount)
        input.length > maxLength -> ValidationResult.Invalid(errorIncorrectValue)
        checkCharset -> checkAllowedCharacters(input)
        else -> ValidationResult.Valid(input)
    }
}
