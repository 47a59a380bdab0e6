/*
 * Validates an optional account number field. Blank input is accepted with no value, and anything
 * else must pass AccountNumberValidator, whose result is re-wrapped with its data typed as
 * AccountNumber.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

object AccountNumberFieldValidator : Validator {

    /**
     * The value must be a String; null or any other type makes the cast throw.
     */
    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateAccountNumberField(value as String)
    }

    fun validateAccountNumberField(input: String): ValidationResult<Any?> {
        if (input.isBlank()) return Valid(null)

        val result = AccountNumberValidator.validateAccountNumber(input)

        return when (result) {
            is Valid -> Valid(result.data as AccountNumber?)
            is Invalid -> Invalid(result.error)
        }
    }
}
