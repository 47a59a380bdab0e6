/*
 * Joins device contacts with phone-number statuses fetched separately. toContactsWithNumbers turns
 * each contact into a PhoneContactWithNumbers holding (normalized string, PhoneNumber) pairs.
 * extractPhoneNumbers supplies the PhoneNumbers to query. mapFetchedStatuses matches the returned
 * statuses back to those contacts, giving one PhoneWithStatus per matched number.
 */
package pl.dorlelor.square.app.common.utils

import pl.dorlelor.square.app.common.util.normalizePhone
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.contacts.PhoneContact
import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.recipients.PhoneTransferRequestStatus
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse

/**
 * A null status, or any null flag on it, becomes false, so a missing status yields a request
 * status with all three flags false.
 */
internal fun PhoneNumberStatusResponse.Status?.toTransferStatus() = PhoneTransferRequestStatus(
        this?.isTransferRequestDailyLimitExceeded ?: false,
        this?.isTransferRequestMonthlyLimitExceeded ?: false,
        this?.isOwnPhone ?: false
)

/**
 * Statuses are keyed by sanitized number, and if the response repeats a number, associateBy keeps
 * the last one. Each distinct pair is looked up by its normalized string first, then by its
 * PhoneNumber's sanitized form. Pairs that match neither are dropped, so a contact with no matches
 * adds nothing to the flattened result.
 */
internal fun List<PhoneContactWithNumbers>.mapFetchedStatuses(
        fetchedPhoneNumbersStatuses: List<PhoneNumberStatusResponse.Status>
): List<PhoneWithStatus> = fetchedPhoneNumbersStatuses.associateBy { it.phoneNumber.sanitized }.let { statuses ->
    map { phoneContactWithNumbers ->
        phoneContactWithNumbers.numbers.distinct().mapNotNull { phoneNumber ->
            statuses[phoneNumber.first]?.let { phoneWithStatus(phoneContactWithNumbers, it) }
                    ?: statuses[phoneNumber.second.sanitized]?.let { phoneWithStatus(phoneContactWithNumbers, it) }
        }
    }
            .flatten()
}

/**
 * The number comes from the status, not from the contact, so the whole form the response returned
 * is what gets shown.
 */
private fun phoneWithStatus(phoneContactWithNumbers: PhoneContactWithNumbers, it: PhoneNumberStatusResponse.Status) =
        PhoneWithStatus(
                phoneContactWithNumbers.phoneContact.name,
                phoneContactWithNumbers.phoneContact.alternativeName,
                it.phoneNumber.whole,
                it.toTransferStatus()
        )

internal fun List<PhoneContactWithNumbers>.extractPhoneNumbers(): List<PhoneNumber> =
        map { it.numbers.map { phoneNumber -> phoneNumber.second } }
                .flatten()

internal fun List<PhoneContact>.toContactsWithNumbers(toPhoneNumberMapper: (String) -> PhoneNumber) = map { contact ->
    contact.phones
            .map { phone -> phone.normalizePhone() }
            .map { normalisedPhone -> normalisedPhone to toPhoneNumberMapper(normalisedPhone) }
            .let { phoneNumbers -> PhoneContactWithNumbers(contact, phoneNumbers) }
}
