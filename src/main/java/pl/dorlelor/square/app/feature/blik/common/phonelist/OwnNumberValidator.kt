/*
 * Rejects a phone number that equals the user's own number, comparing the sanitized input with the
 * normalized own number and returning Invalid with the given error text.
 */
package pl.dorlelor.square.app.feature.blik.common.phonelist

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.PhoneNumbers
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText

class OwnNumberValidator(
    private val ownNumberErrorText: RichText,
    private val ownNumber: String?
) {
    suspend fun validate(number: PhoneNumber): ValidationResult<PhoneNumber> {
        // Without a known own number, every input is accepted.
        if (ownNumber == null) {
            return ValidationResult.Valid(number)
        }
        return if (number.sanitized == PhoneNumbers.normalizePhone(ownNumber)) {
            ValidationResult.Invalid(ownNumberErrorText)
        } else {
            ValidationResult.Valid(number)
        }
    }
}
