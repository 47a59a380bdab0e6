/*
 * Checks a typed phone number and splits it into prefix and local number without any lookup. After
 * whitespace is removed, blank input is rejected, as is input with fewer than nine characters once
 * a leading +48 is dropped. A leading plus makes the first three characters the prefix, and a
 * local part longer than nine characters is rejected.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.lib.translations.Translations

object PhoneNumberValidator : Validator {
    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        val withoutWhitespace = StringCleaner.removeWhitespace(input)

        when {
            withoutWhitespace.isBlank() -> {
                return ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
            }

            withoutWhitespace
                .removePrefix("+48")
                .length < 9 -> {
                return ValidationResult.Invalid(Translations.ErrorsTranslations.phone.phoneNumberInvalid())
            }
        }

        // A leading "+" means the first three characters are the country prefix
        val phoneNumber = if (withoutWhitespace.startsWith("+")) {
            // "+48600700800" gives prefix "+48" and number "600700800". "+441234567890" gives
            // "+44" and "1234567890", which the check below rejects at ten characters.
            PhoneNumber(withoutWhitespace.substring(0, 3), withoutWhitespace.substring(3))
        } else {
            // Without a plus the prefix is empty and the whole string, for example "600700800", is
            // the number.
            PhoneNumber("", withoutWhitespace)
        }

        return when {
            phoneNumber.phoneNumber.length > 9 -> {
                ValidationResult.Invalid(Translations.ErrorsTranslations.phone.phoneNumberInvalid())
            }

            else -> {
                ValidationResult.Valid(phoneNumber)
            }
        }
    }
}
