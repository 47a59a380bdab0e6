/*
 * Checks whether a phone number can receive a BLIK transfer request by fetching its status and
 * turning it into a validation result, with a separate error text for each kind of refusal.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatus
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.widget.RichText

class PhoneNumberStatusChecker(
    private val phoneNumberStatusRepository: RecipientStatusRepository,
    private val notP2prErrorText: RichText,
    private val monthlyLimitExceededErrorText: RichText,
    private val dailyLimitExceededErrorText: RichText,
) {

    suspend fun checkPhoneNumberStatus(
        number: PhoneNumber,
    ): ValidationResult<PhoneNumberStatusResponse.Status> {
        // Asks about one number only; the cast throws if the repository returns another response
        // type.
        val status = phoneNumberStatusRepository.fetchStatus(listOf(number), PhoneNumberStatus.BLIK_P2PR) as PhoneNumberStatusResponse

        return when {
            // An empty phone list yields the not-P2PR error.
            status.phones.isEmpty() ->
                ValidationResult.Invalid(notP2prErrorText)

            // The monthly limit is checked before the daily one, so a number over both gets the
            // monthly text; only the first entry is ever read.
            status.phones.first().isTransferRequestMonthlyLimitExceeded ->
                ValidationResult.Invalid(monthlyLimitExceededErrorText)

            status.phones.first().isTransferRequestDailyLimitExceeded ->
                ValidationResult.Invalid(dailyLimitExceededErrorText)

            else -> ValidationResult.Valid(status.phones.first())
        }
    }
}
