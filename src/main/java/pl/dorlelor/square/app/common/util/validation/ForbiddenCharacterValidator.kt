/*
 * Checks a text field after trimming it: the text must not be empty and must contain none of a
 * fixed set of characters. The trimmed text is returned when it is valid.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object ForbiddenCharacterValidator : Validator {

    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        val trimmed = input.trim()
        // Whitespace-only input trims to empty and gets the account-name-empty message.
        if (trimmed.length < 1) return ValidationResult.Invalid(Translations.AccountTranslations.errors.getAccountNameCannotBeEmpty())

        // Collects each forbidden character once, in the order of the set, so input "a<b<|" yields
        // "|<".
        var forbiddenChars = ""
        "|<>\$\\\"".forEach { char ->
            if (trimmed.contains(char)) forbiddenChars += char
        }

        return when {
            forbiddenChars.isEmpty() -> ValidationResult.Valid(trimmed)
            // Chooses between the single and plural messages by the number of distinct forbidden
            // characters found.
            forbiddenChars.length == 1 -> ValidationResult.Invalid(Translations.ErrorsTranslations.general.forbiddenCharSingle(forbiddenChars))
            else -> ValidationResult.Invalid(Translations.ErrorsTranslations.general.forbiddenCharsPlural(forbiddenChars))
        }
    }
}
