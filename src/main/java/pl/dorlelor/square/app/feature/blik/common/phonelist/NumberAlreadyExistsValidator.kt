/*
 * Rejects a phone number that is already in a supplied list, comparing each list entry after
 * PhoneNumbers.normalizePhone with the number's sanitized form.
 */
package pl.dorlelor.square.app.feature.blik.common.phonelist

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.PhoneNumbers
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText

class NumberAlreadyExistsValidator(
    private val numberAlreadyExistsErrorText: RichText,
    private val existingNumbers: List<String>?
) {
    suspend fun validate(number: PhoneNumber): ValidationResult<PhoneNumber> {
        // A null list counts as no match, so every number passes.
        val isNumberExist =
            existingNumbers?.map { PhoneNumbers.normalizePhone(it) }?.any { it == number.sanitized } ?: false

        // A match returns Invalid with the given error text; any other number is returned
        // unchanged as Valid.
        return if (isNumberExist) {
            ValidationResult.Invalid(numberAlreadyExistsErrorText)
        } else {
            ValidationResult.Valid(number)
        }
    }
}
