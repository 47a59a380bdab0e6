/*
 * Checks that a string is a whole non-negative number written in digits and lies within
 * minValue..maxValue. Blank, non-digit, too-low and too-high input each get a separate message,
 * and a valid input is returned as the string itself.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

open class IntRangeValidator(
    private val minValue: Int,
    private val maxValue: Int,
    private val valueTooLowMessage: RichText,
    private val valueTooHighMessage: RichText,
) : Validator {

    private val digitRegex = Regex("\\d+")

    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateRange(value as String)
    }

    fun validateRange(input: String): ValidationResult<Any?> {
        return when {
            input.isBlank() -> Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
            // The whole string must be digits, so "-5" or " 7" get the length error built from
            // minValue and maxValue.
            !digitRegex.matches(input) -> Invalid(
                ValidationErrors.buildLengthError(
                    minValue,
                    maxValue
                )
            )

            else -> {
                // Only overflow can fail here because the input is all digits; for example,
                // "99999999999" exceeds Int and is reported as too high.
                val number = input.toIntOrNull() ?: return Invalid(valueTooHighMessage)
                when {
                    number < minValue -> Invalid(valueTooLowMessage)
                    number > maxValue -> Invalid(valueTooHighMessage)
                    else -> Valid(input)
                }
            }
        }
    }
}
