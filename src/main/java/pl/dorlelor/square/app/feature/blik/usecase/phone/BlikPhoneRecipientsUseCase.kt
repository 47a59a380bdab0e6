/*
 * Assembles the BLIK phone-transfer recipient data from an optional number read from the BLIK data
 * source. It fetches the contacts for that number, then runs two tasks at once: one looks up BLIK
 * statuses for those contacts' phone numbers, the other loads the BLIK_P2P defined and popular
 * recipients. Any recipient whose country value, once normalized, matches that number is left out.
 * Both results are awaited and joined into one PhoneRecipientsResult.
 */
package pl.dorlelor.square.app.feature.blik.usecase.phone

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.normalizePhone
import pl.dorlelor.square.app.common.utils.extractPhoneNumbers
import pl.dorlelor.square.app.common.utils.mapFetchedStatuses
import pl.dorlelor.square.app.common.utils.toContactsWithNumbers
import pl.dorlelor.square.app.feature.blik.repository.BlikDataSource
import pl.dorlelor.square.app.feature.blik.usecase.PhoneNumberStatusUseCase.PhoneNumberStatusRequest
import pl.dorlelor.square.app.feature.contacts.PhoneContact
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatus
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse

internal class BlikPhoneRecipientsUseCase(
    private val blikPhoneNumberStatusUseCaseT: ParamSuspendUseCase<PhoneNumberStatusRequest, PhoneNumberStatusResponse>,
    private val fetchBlikPhoneContactsUseCase: ParamSuspendUseCase<in List<String>, PhoneContactList?>,
    private val blikPhoneRepository: BlikDataSource,
    private val definedRecipientsProvider: suspend (ActionType) -> DefinedRecipientsDetails,
    private val toPhoneNumberMapper: (String) -> PhoneNumber
) : NoArgUseCase<PhoneRecipientsResult> {

    override suspend fun execute(): PhoneRecipientsResult = coroutineScope {
        // A null snapshot becomes an empty list, so the contact fetch and the recipient filter
        // both still run, just with no number.
        val blikPhoneNumbers = (blikPhoneRepository.fetchSnapshot() as String?)?.let { listOf(it) } ?: emptyList()
        // This runs before the async blocks because the status lookup needs its result. A null
        // list gives empty phoneContacts and a null registered value.
        val blikPhoneContactList = fetchBlikPhoneContactsUseCase.execute(blikPhoneNumbers)
        // Both tasks are children of coroutineScope, so if either one throws, the other is
        // cancelled and execute rethrows the error.
        val phoneStatusesDeferred = async {
            blikPhoneContactList?.contacts?.let { contacts -> resolvePhoneStatuses(contacts) } ?: emptyList()
        }
        val definedRecipientsDeferred = async { resolveRecipients(blikPhoneNumbers) }
        PhoneRecipientsResult(
            registered = blikPhoneContactList?.truncated,
            definedRecipientsDetails = definedRecipientsDeferred.await(),
            phoneContacts = phoneStatusesDeferred.await()
        )
    }

    /**
     * A null list returns the receiver unchanged, and an empty list excludes nothing. Both sides
     * are normalized, so two spellings of the same number still match. Each recipient is checked
     * against the whole list.
     */
    private fun <T : Recipient> List<T>.excludeKnownPhoneRecipients(
        blikPhoneNumbers: List<String>?
    ): List<T> {
        if (blikPhoneNumbers == null) return this
        val existingPhoneNumbers = blikPhoneNumbers.map { it.normalizePhone() }
        return filterNot { it.country?.normalizePhone() in existingPhoneNumbers }
    }

    private suspend fun resolveRecipients(blikPhoneNumbers: List<String>): DefinedRecipientsDetails {
        // The defined and popular lists are filtered against the same numbers. copy leaves every
        // other field of the details as the provider returned it.
        val details = definedRecipientsProvider(ActionType.BLIK_P2P)
        return details.copy(
            definedRecipients = details.definedRecipients.excludeKnownPhoneRecipients(blikPhoneNumbers),
            popularRecipients = details.popularRecipients.excludeKnownPhoneRecipients(blikPhoneNumbers)
        )
    }

    private suspend fun resolvePhoneStatuses(contacts: List<PhoneContact>): List<PhoneWithStatus> {
        // The mapped contacts are built once, so the numbers sent in the request and the ones
        // later paired with statuses come from the same set.
        val contactsWithNumbers = contacts.toContactsWithNumbers(toPhoneNumberMapper)
        return contactsWithNumbers.mapFetchedStatuses(
            fetchedPhoneNumbersStatuses = blikPhoneNumberStatusUseCaseT.execute(
                PhoneNumberStatusRequest(
                    allowedNumbers = contactsWithNumbers.extractPhoneNumbers(),
                    phoneNumberStatusType = PhoneNumberStatus.BLIK_P2P
                )
            ).phones
        )
    }
}
