/*
 * Text validator allowing up to 123 characters, where optional lowers the minimum length from 1 to
 * 0.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.TextValidator

class OptionalLengthValidator(private val optional: Boolean = false) : TextValidator(
    minLength = if (optional) 0 else 1,
    maxLength = 123,
    disallowedChars = SanitizingRegex.getPattern(),
    false
)
