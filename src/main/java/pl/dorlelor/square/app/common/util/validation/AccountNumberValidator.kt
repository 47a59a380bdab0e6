/*
 * Checks a required account number and, on success, builds an AccountNumber from it. The input
 * goes through normalizeWhitespace and is then tested in order for blankness, a length of exactly
 * 26 and an IBAN checksum with a PL prefix. The first failing test decides the error message.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.normalizeWhitespace
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.lib.translations.Translations

object AccountNumberValidator : Validator {
    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateAccountNumber(value as String)
    }

    fun validateAccountNumber(input: String): ValidationResult<Any?> {
        val trimmed = input.normalizeWhitespace()
        return when {
            trimmed.isBlank() -> Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
            trimmed.length != 26 -> Invalid(Translations.AccountTranslations.errors.getAccountNumberIncorrectNumber())
            // The checksum runs on a 28-character string, "PL" plus the 26 characters, while the
            // AccountNumber is created from the unprefixed text.
            !IbanValidator.isValidChecksum("PL" + trimmed) -> Invalid(
                Translations.AccountTranslations.errors.getAccountNumberIncorrectNumber()
            )

            else -> Valid(AccountNumber.create(number = trimmed))
        }
    }
}
