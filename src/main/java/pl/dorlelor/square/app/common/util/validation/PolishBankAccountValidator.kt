/*
 * Narrows the shared account-number validation. Results that AccountNumberValidator accepts must
 * also have a number matching a fixed pattern, and its Invalid results are returned as they are.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.lib.translations.Translations

object PolishBankAccountValidator : Validator {

    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateInput(value as String)
    }

    fun validateInput(input: String): ValidationResult<Any?> {
        val accountNumber = AccountNumberValidator.validateAccountNumber(input)

        return when (accountNumber) {
            is ValidationResult.Valid -> {
                // Only the number property is matched against the pattern.
                val unwrapped = (accountNumber.value as AccountNumber).number
                if (unwrapped.matches(ACCOUNT_PATTERN)) {
                    accountNumber
                } else {
                    ValidationResult.Invalid(Translations.AccountTranslations.errors.getAccountNumberIncorrectNumber())
                }
            }

            else -> accountNumber
        }
    }

    /**
     * Two leading digits, a fixed run of eleven digits, one of 1, 2 or 3, then twelve digits: 26
     * digits in total, with nothing else allowed.
     */
    private val ACCOUNT_PATTERN = "^[0-9]{2}10100071222[123][0-9]{12}$".toRegex()
}
