/*
 * Accepts a value only when it equals the stored expected text, and otherwise returns the
 * configured error message.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText

class ExpectedTextValidator(
    private var expectedText: String?,
    private val errorMessage: RichText,
) : Validator {
    override fun validate(input: Any?): ValidationResult<Any?> {
        return when {
            // The comparison uses equals on Any?, so a null expected text matches only a null
            // input, and a non-String input never matches.
            expectedText != input -> ValidationResult.Invalid(errorMessage)
            else -> ValidationResult.Valid(input)
        }
    }
}
