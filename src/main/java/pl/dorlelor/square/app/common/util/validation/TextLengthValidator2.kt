/*
 * Accepts a String that is not blank and has at least four characters, and reports a configurable
 * message for each kind of failure.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class TextLengthValidator2(
    private val blankMessage: RichText = Translations.ErrorsTranslations.general.fieldFillRequired(),
    private val lengthIncorrectMessage: RichText = Translations.CardTranslations.errors.cardNumberLengthIncorrect(),
) : Validator {

    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        // Blank is checked first, so "   " gets the blank message rather than the length message.
        // Length counts raw characters, including spaces, so " ab " with its spaces counts four
        // characters and passes.
        val invalidMessage = when {
            input.isBlank() -> {
                blankMessage
            }

            input.length < 4 -> {
                lengthIncorrectMessage
            }

            else -> {
                null
            }
        }

        return if (invalidMessage != null) {
            ValidationResult.Invalid(invalidMessage)
        } else {
            ValidationResult.Valid(
                value = input,
            )
        }
    }
}
