/*
 * Checks free text against length limits and a pattern of disallowed characters. validateInput
 * optionally trims the input, then applies the checks in order: too short, whitespace-only, too
 * long, then disallowed characters. The first failure decides the message, and the
 * disallowed-character message quotes the offending characters.
 */
package pl.dorlelor.square.app.common.util.validation.base

import pl.dorlelor.square.app.common.util.regex.CharSet
import pl.dorlelor.square.app.common.util.regex.Trait
import pl.dorlelor.square.app.common.util.regex.asPattern
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

open class TextValidator @JvmOverloads constructor(
    private val minLength: Int = 0,
    private val maxLength: Int = Int.MAX_VALUE,
    private val disallowedChars: Regex = DEFAULT_DISALLOWED,
    private val trimInput: Boolean = true,
    private val errorMinCharacterCount: RichText = Translations.ErrorsTranslations.general.fieldFillCorrectValue(),
    private val errorIncorrectValue: RichText = Translations.ErrorsTranslations.general.fieldFillCorrectValue(),
    private val errorTextSingle: (String) -> RichText =
        { Translations.ErrorsTranslations.general.forbiddenCharSingle(it) },
    private val errorTextPlural: (String) -> RichText =
        { Translations.ErrorsTranslations.general.forbiddenCharsPlural(it) },
) : Validator {

    companion object {
        /**
         * Matches any character outside the union of whitespace, Polish alphanumerics,
         * punctuation, brackets and symbols.
         */
        private val DEFAULT_DISALLOWED = Regex.asPattern(
            Trait.NegatedClass(
                Trait.UnionSet(
                    CharSet.Whitespace,
                    CharSet.PolishAlphanumeric,
                    CharSet.Punctuation,
                    CharSet.Brackets,
                    CharSet.Symbols,
                ),
            ),
        )
    }

    // The input must be a non-null String; anything else fails the cast and throws.
    override fun validate(input: Any?): ValidationResult<Any?> = validateInput(input as String)

    open fun validateInput(input: String): ValidationResult<Any?> {
        val trimmed = if (trimInput) input.trim() else input

        return when {
            trimmed.length < minLength -> ValidationResult.Invalid(errorMinCharacterCount)
            // This case applies only when minLength is 0 and trimming is on. Whitespace-only input
            // such as "  " is rejected, while "" passes.
            trimmed.isEmpty() && input.isNotEmpty() && minLength == 0 -> ValidationResult.Invalid(errorIncorrectValue)
            // The limit applies to the trimmed text, so maxLength 3 accepts " abc ".
            trimmed.length > maxLength -> ValidationResult.Invalid(errorIncorrectValue)
            else -> checkDisallowed(trimmed)
        }
    }

    private fun checkDisallowed(input: String): ValidationResult<String> {
        // Each disallowed character is listed once in the error text
        val outOfBounds = disallowedChars
            .findAll(input)
            .distinctBy { it.value }
            .toList()
            .joinToString("") { it.value }
            .trim()

        return when {
            // On success the result carries the trimmed text, not the raw input.
            outOfBounds.isBlank() -> ValidationResult.Valid(input)
            // The length counts characters, not matches: if the regex matches x, y and then x
            // again, the text is "xy" and the plural message is used.
            outOfBounds.length == 1 -> ValidationResult.Invalid(errorTextSingle(outOfBounds))
            else -> ValidationResult.Invalid(errorTextPlural(outOfBounds))
        }
    }
}
