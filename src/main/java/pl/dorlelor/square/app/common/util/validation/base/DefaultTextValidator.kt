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
}
