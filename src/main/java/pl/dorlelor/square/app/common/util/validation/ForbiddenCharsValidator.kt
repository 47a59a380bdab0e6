/*
 * Rejects text that is blank or that contains characters outside an allowed set. The allowed set
 * is the union of whitespace, Polish alphanumerics, punctuation, brackets, symbols and the
 * characters <, > and apostrophe. Whitespace is stripped first to detect empty input. Each
 * distinct run of disallowed characters is then collected, and the combined length chooses between
 * a singular and a plural error message.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.regex.CharSet
import pl.dorlelor.square.app.common.util.regex.Trait
import pl.dorlelor.square.app.common.util.regex.asPattern
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object ForbiddenCharsValidator : Validator {
    /**
     * Matches one or more consecutive characters that fall outside the union of allowed sets, so
     * two disallowed characters side by side form a single match.
     */
    private val forbiddenCharsPattern = Regex.asPattern(
        Trait.OneOrMore(
            Trait.NegatedClass(
                Trait.UnionSet(
                    CharSet.Whitespace,
                    CharSet.PolishAlphanumeric,
                    CharSet.Punctuation,
                    CharSet.Brackets,
                    CharSet.Symbols,
                    CharSet.CustomCharSet("<>'")
                )
            )
        )
    )

    /**
     * The value must be a String; a null or any other type makes the cast throw.
     */
    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        val withoutWhitespace = StringCleaner.removeWhitespace(input)

        // Each distinct forbidden sequence is reported once
        val forbiddenChars = forbiddenCharsPattern.findAll(input)
            .distinctBy { it.value }
            .toList()
            .joinToString("") { it.value }

        // The blank check comes first, so whitespace-only input reports a required field even
        // though whitespace itself is allowed.
        return when {
            withoutWhitespace.isEmpty() -> {
                ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
            }

            forbiddenChars.isEmpty() -> {
                ValidationResult.Valid(input)
            }

            // Length counts the characters of the joined runs, not the number of matches. Two
            // different disallowed characters give length 2 and the plural message. One disallowed
            // character that occurs twice is deduplicated to length 1 and gets the singular
            // message.
            forbiddenChars.length == 1 -> {
                ValidationResult.Invalid(
                    Translations.ErrorsTranslations.general.forbiddenCharSingle(
                        forbiddenChars
                    )
                )
            }

            else -> {
                ValidationResult.Invalid(
                    Translations.ErrorsTranslations.general.forbiddenCharsPlural(
                        forbiddenChars
                    )
                )
            }
        }
    }
}
