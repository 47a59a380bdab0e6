/*
 * Validates a typed bank account number. Input is trimmed and cleaned, then a length of 5 to 34
 * characters and an IBAN-like shape decide the path. IBAN-shaped numbers are matched by their
 * two-letter prefix against the injected country list. They are then checked against that
 * country's IBAN length and, unless the country accepts bad IBANs, against the MOD 97 checksum.
 * Numbers of reasonable length that are not IBAN-shaped are accepted as a plain AccountNumber
 * without a country code, while valid IBANs are split into a country code and a number.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.lib.translations.Translations

class IbanValidator(
    private val countries: List<CountriesModel.Country>,
) : Validator {

    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateInput(value as String)
    }

    fun validateInput(input: String): ValidationResult<Any?> {
        // The length and pattern checks below see this cleaned string, not the raw input.
        val accountNumber = StringCleaner.normalizeWhitespace(input.trim())

        return when {
            accountNumber.isBlank() -> {
                ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
            }

            // IBAN_PATTERN requires uppercase, so a lowercase input such as "pl61..." skips this
            // branch and is accepted by the plain-number branch below.
            accountNumber.isReasonableLength() && accountNumber.isIban() -> {
                validateIban(accountNumber)
            }

            accountNumber.isReasonableLength() -> {
                ValidationResult.Valid(AccountNumber.create(number = accountNumber))
            }

            else -> ValidationResult.Invalid(Translations.AccountTranslations.errors.getAccountNumberIncorrectNumber())
        }
    }

    private fun validateIban(accountNumber: String): ValidationResult<Any?> {
        // This substring cannot fail, because isReasonableLength has already ensured at least 5
        // characters.
        val countryIso = accountNumber.substring(0, 2)
        // An unknown prefix is rejected as an incorrect number rather than accepted as a plain
        // number.
        val country = countries.firstOrNull { it.countryCode == countryIso }

        return if (country != null) {
            validateIbanLength(accountNumber, country)
        } else {
            ValidationResult.Invalid(Translations.AccountTranslations.errors.getAccountNumberIncorrectNumber())
        }
    }

    private fun validateIbanLength(accountNumber: String, country: CountriesModel.Country): ValidationResult<Any?> {
        if (country.isIban != true) {
            // Countries without IBAN rules skip the length and checksum checks
            return ValidationResult.Valid(accountNumber.toAccountNumber())
        }

        // ibanLength is compared with the whole string, including the country code and check
        // digits; for example, if 28 is required, a 27-character input is too short.
        val requiredLength = country.ibanLength
        val actualLength = accountNumber.length

        return when {
            actualLength < requiredLength -> {
                ValidationResult.Invalid(Translations.AccountTranslations.errors.getIbanTooShort())
            }

            actualLength > requiredLength -> {
                ValidationResult.Invalid(Translations.AccountTranslations.errors.getIbanTooLong())
            }

            // Countries flagged as accepting bad IBANs get the length check only, and the checksum
            // is skipped.
            country.isBadIbanAccepted == true -> {
                ValidationResult.Valid(accountNumber.toAccountNumber())
            }

            isValidChecksum(accountNumber) -> {
                ValidationResult.Valid(accountNumber.toAccountNumber())
            }

            else -> {
                ValidationResult.Invalid(Translations.AccountTranslations.errors.getAccountNumberIncorrectNumber())
            }
        }
    }

    private fun String.isIban(): Boolean {
        return IBAN_PATTERN.matches(this)
    }

    private fun String.isReasonableLength(): Boolean {
        // Both bounds are inclusive, so inputs of exactly 5 or 34 characters pass.
        return length in 5..34
    }

    private fun String.toAccountNumber(): AccountNumber {
        // The first two characters become the country code, and the rest, check digits included,
        // becomes the number.
        val countryIso = this.substring(0, 2)
        val accountNumber = this.substring(2)

        return AccountNumber.create(
            countryCode = countryIso,
            number = accountNumber,
        )
    }

    companion object {
        /**
         * Two uppercase letters followed only by uppercase letters or digits; the check-digit
         * positions are not required to be digits.
         */
        private val IBAN_PATTERN = "^[A-Z]{2}[A-Z0-9]*$".toRegex()

        /**
         * Validates the checksum of an account number using the Modulo 97 (MOD 97) algorithm.
         *
         * @param accountNumber the account number to check
         * @return `true` if the checksum is valid, `false` otherwise
         */
        fun isValidChecksum(accountNumber: String): Boolean {
            // The number is cleaned again here, so callers outside validateInput can pass
            // unnormalized numbers.
            val normalizedNumber = StringCleaner.normalizeWhitespace(accountNumber)

            // Moves the first four characters to the end, as MOD 97 requires: "GB82WEST..."
            // becomes "WEST...GB82".
            val rearrangedNumber = normalizedNumber.substring(4) + normalizedNumber.substring(0, 4)

            val numericRepresentation = StringBuilder()

            for (char in rearrangedNumber) {
                // digitToInt(36) keeps 0-9 as they are and turns letters into 10-35, so 'G'
                // appends "16"; input that comes from validateIban matches IBAN_PATTERN, so every
                // character converts.
                numericRepresentation.append(char.digitToInt(36))
            }

            return try {
                // The number is valid only when its remainder mod 97 is 1; a digit string that
                // does not parse yields false.
                java.math.BigInteger(numericRepresentation.toString()).mod(java.math.BigInteger.valueOf(97)).toInt() == 1
            } catch (e: NumberFormatException) {
                false
            }
        }
    }
}
