/*
 * Builds the recipients screen state from one phone snapshot. That phone sets the user's own
 * entry, is passed to the contacts query, and is used to drop matching numbers from the popular
 * and defined recipients. Contact loading and the user entry run as async children while the
 * defined recipients are fetched on the scope's own coroutine. The loaded contacts are then sent
 * for a status check, and only those marked as not the own phone are kept. A failure in any child
 * cancels the whole coroutineScope.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.PhoneNumbers
import pl.dorlelor.square.app.common.utils.extractPhoneNumbers
import pl.dorlelor.square.app.common.utils.mapFetchedStatuses
import pl.dorlelor.square.app.common.utils.toContactsWithNumbers
import pl.dorlelor.square.app.feature.blik.repository.BlikDataSource
import pl.dorlelor.square.app.feature.contacts.PhoneContact
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.RecipientsState
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatus
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class BlikRecipientsUseCase(
    private val fetchPhoneContactsUseCase: ParamSuspendUseCase<in List<String>, PhoneContactList?>,
    private val definedRecipientsRepository: RecipientRepository,
    private val blikPhoneNumberStatusUseCaseT: ParamSuspendUseCase<PhoneNumberStatusUseCase.PhoneNumberStatusRequest, PhoneNumberStatusResponse>,
    private val blikPhoneRepository: BlikDataSource,
    private val userProfile: UserProfile,
    private val toPhoneNumberMapper: (String) -> PhoneNumber
) : NoArgUseCase<RecipientsState> {

    override suspend fun execute(): RecipientsState {
        return coroutineScope {
            // A null snapshot leaves userPhone null, queries contacts with an empty list and turns
            // off recipient filtering.
            val phone: String? = blikPhoneRepository.fetchSnapshot() as String?
            val definedRequest = async { createDefinedRecipientRequest(phone) }
            val contactsDeferred = async { loadPhoneContacts(phone) }
            // Runs on the scope coroutine while both async jobs proceed, so the three fetches
            // overlap instead of running one after another.
            val (popular, defined) = fetchDefinedRecipients(phone)
            val contacts: PhoneContactList? = contactsDeferred.await()
            // When the result or its contacts list is null, no status request is sent and
            // phoneContacts becomes an empty list.
            val unregistered = contacts?.contacts?.let { filterUnregisteredContacts(it) }.orEmpty()
            // Awaiting the completed deferred again returns the same result without reloading; a
            // null result counts as not truncated.
            val contactsLimitExceeded = contactsDeferred.await()?.truncated ?: false

            RecipientsState(
                popularRecipients = popular,
                definedRecipients = defined,
                phoneContacts = unregistered,
                contactsLimitExceeded = contactsLimitExceeded,
                userPhone = definedRequest.await()
            )
        }
    }

    private fun filterOutRecipientByPhone(list: List<Recipient>, phone: String?): List<Recipient> {
        // Both numbers pass through PhoneNumbers.normalizePhone before comparison, so matching
        // uses the normalized form rather than raw strings.
        return phone?.let { filter -> list.filterNot { it.phoneNumber?.whole?.let { whole -> PhoneNumbers.normalizePhone(whole) } == PhoneNumbers.normalizePhone(filter) } } ?: list
    }

    private suspend fun loadPhoneContacts(phone: String?): PhoneContactList? {
        return fetchPhoneContactsUseCase.execute(phone?.let { listOf(phone) } ?: emptyList())
    }

    private fun createDefinedRecipientRequest(phone: String?): RecipientsState.UserPhone? {
        return phone?.let { RecipientsState.UserPhone(userProfile.displayName, it) }
    }

    private suspend fun fetchDefinedRecipients(phone: String?): Pair<List<Recipient>, List<Recipient>> {
        val recipients = definedRecipientsRepository.getDefinedRecipients(ActionType.BLIK_P2PR)
        return filterOutRecipientByPhone(recipients.popularRecipients, phone) to filterOutRecipientByPhone(recipients.definedRecipients, phone)
    }

    /**
     * Keeps only contacts whose fetched status has isOwnPhone exactly false, so a missing status
     * or a null flag drops the contact. For example, flags true, false and null keep only the
     * second.
     */
    private suspend fun filterUnregisteredContacts(contacts: List<PhoneContact>): List<PhoneWithStatus> {
        val contactsWithNumbers = contacts.toContactsWithNumbers(toPhoneNumberMapper)
        val request = PhoneNumberStatusUseCase.PhoneNumberStatusRequest(contactsWithNumbers.extractPhoneNumbers(), PhoneNumberStatus.BLIK_P2PR)
        val response = blikPhoneNumberStatusUseCaseT.execute(request)
        return contactsWithNumbers
            .mapFetchedStatuses(response.phones)
            .filter { it.phoneTransferRequestStatus?.isOwnPhone == false }
    }
}
