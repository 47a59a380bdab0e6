/*
 * Validates a phone number by stripping whitespace and rejecting blank input. It also rejects
 * input with fewer than five characters once a leading +48 is removed. The cleaned string is then
 * passed to NotificationProvider.INSTANCE.resolve. Only a result whose simple flag is set, and
 * whose data splits into a prefix and a number, yields a PhoneNumber; every other outcome reports
 * an invalid phone number.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.lib.translations.Translations

class PhoneNumberLookupValidator : Validator {
    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        val withoutWhitespace = StringCleaner.removeWhitespace(input)

        when {
            withoutWhitespace.isBlank() -> {
                return ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
            }

            // Only a leading +48 is removed, so other country codes count toward the length. For
            // example, "+48 12 34" becomes "1234", four characters, and is rejected, while
            // "+44123" keeps all six characters and passes.
            withoutWhitespace
                .removePrefix("+48")
                .length < 5 -> {
                return ValidationResult.Invalid(Translations.ErrorsTranslations.phone.phoneNumberInvalid())
            }
        }

        // The lookup receives the full whitespace-free string, including any +48 prefix.
        return NotificationProvider.INSTANCE.resolve(withoutWhitespace)
            .let { result ->
                when {
                    // For data "+48 600 700 800", a split limited to two parts gives "+48" and
                    // "600 700 800", which become prefix "+48" and number "600700800". Null data
                    // or data without a space yields null, and so the invalid message.
                    result.simple -> {
                        // The label holds the prefix and the number separated by the first space
                        result.data
                            ?.split(" ", limit = 2)
                            ?.takeIf { it.size == 2 }
                            ?.let { values ->
                                PhoneNumber(
                                    prefix = values[0],
                                    phoneNumber = StringCleaner.removeWhitespace(values[1]),
                                )
                            }
                            .let { phoneNumber ->
                                if (phoneNumber == null) {
                                    ValidationResult.Invalid(Translations.ErrorsTranslations.phone.phoneNumberInvalid())
                                } else {
                                    ValidationResult.Valid(phoneNumber)
                                }
                            }
                    }

                    else -> {
                        ValidationResult.Invalid(Translations.ErrorsTranslations.phone.phoneNumberInvalid())
                    }
                }
            }
    }

    companion object
}
