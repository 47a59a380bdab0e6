/*
 * Looks up recipient status for a list of phone numbers of one status type. It drops numbers whose
 * whole form fails a digits-only pattern, then passes the rest to the recipient status repository.
 * The result is cast to PhoneNumberStatusResponse.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatus
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository

class PhoneNumberStatusUseCase(
    private val phoneStatusRepository: RecipientStatusRepository
) : ParamSuspendUseCase<PhoneNumberStatusUseCase.PhoneNumberStatusRequest, PhoneNumberStatusResponse> {

    /**
     * Pairs the candidate numbers with the status type to look up, and the whole list is checked
     * against that single type.
     */
    data class PhoneNumberStatusRequest(
        val allowedNumbers: List<PhoneNumber>,
        val phoneNumberStatusType: PhoneNumberStatus
    )

    /**
     * Example: "+48123456789" is kept, while "123 456" (space) and "" (the pattern needs at least
     * one digit) are dropped. If nothing passes, an empty list is still sent. The pattern is
     * compiled again for each number, and the cast throws if the repository returns another type.
     */
    override suspend fun invoke(param: PhoneNumberStatusRequest): PhoneNumberStatusResponse {
        val phoneNumbers = param.allowedNumbers
        val type = param.phoneNumberStatusType
        // Only numbers made of digits with an optional leading '+' are checked
        return phoneStatusRepository.fetchStatus(
            phoneNumbers.filter { "^[+]?[0-9]+$".toRegex().containsMatchIn(it.whole) },
            type
        ) as PhoneNumberStatusResponse
    }
}
