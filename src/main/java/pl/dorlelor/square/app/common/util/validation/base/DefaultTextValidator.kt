package pl.dorlelor.square.app.common.util.validation.base

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The empty regex matches only empty strings, so no character is ever reported and only the length
 * is checked.
 */
open class DefaultTextValidator(
    minLength: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    errorMinCharacterCount: RichText = Translations.ErrorsTranslations.general.fieldFillRequired(),
) : TextValidator(
    minLength = minLength,
    maxLength = maxLength,
    disallowedChars = "".toRegex(),
    errorMinCharacterCount = errorMinCharacterCount,
) {
    /** With its one message (no character is ever disallowed) under the name the login form passes it. */
    constructor(disallowed: RichText) : this(errorMinCharacterCount = disallowed)

    companion object {
        /** The validator under the argument names the activation forms pass: the limit as max, the message as errorText, emptyError or error. */
        operator fun invoke(
            max: Int = Int.MAX_VALUE,
            maxLength: Int? = null,
            errorText: RichText? = null,
            emptyError: RichText? = null,
            error: RichText? = null,
        ) = DefaultTextValidator(
            maxLength = maxLength ?: max,
            errorMinCharacterCount = errorText ?: emptyError ?: error ?: Translations.ErrorsTranslations.general.fieldFillRequired(),
        )
    }
}
