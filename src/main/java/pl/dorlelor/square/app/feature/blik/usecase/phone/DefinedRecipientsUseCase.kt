/*
 * Builds the prepaid top-up recipient data from the device contacts and the PREPAID_TRANSFER
 * defined recipients, loading both at once. If the contact fetch throws, the error is logged and
 * treated as no contacts, so a result is still returned with a null registered flag and an empty
 * contact list. An error from the recipient repository is not caught: it escapes from execute.
 */
package pl.dorlelor.square.app.feature.blik.usecase.phone

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.contacts.repository.ContactsRepository
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository

internal class DefinedRecipientsUseCase(
    private val contactsRepository: ContactsRepository,
    private val definedRecipientsRepository: RecipientRepository
) : NoArgUseCase<PhoneRecipientsResult> {

    /**
     * Any exception becomes null here, so a failed contact read is handled the same as having no
     * contacts.
     */
    private suspend fun fetchContacts(): PhoneContactList? =
        try {
            contactsRepository.fetchContacts() as PhoneContactList?
        } catch (e: Exception) {
            SquareLogger.error(e, "fetchContacts failed")
            null
        }

    override suspend fun execute(): PhoneRecipientsResult = coroutineScope {
        // The recipient load starts before fetchContacts, so both run at the same time inside this
        // scope.
        val definedRecipientsDeferred = async {
            definedRecipientsRepository.getDefinedRecipients(ActionType.PREPAID_TRANSFER)
        }
        val blikPhoneContactList = fetchContacts()
        PhoneRecipientsResult(
            registered = blikPhoneContactList?.truncated,
            definedRecipientsDetails = definedRecipientsDeferred.await(),
            // A prepaid top-up needs no BLIK status: each of a contact's numbers is listed without one.
            phoneContacts = blikPhoneContactList?.contacts?.flatMap { contact ->
                contact.phones.map { PhoneWithStatus(contact.name, contact.alternativeName, it, null) }
            } ?: emptyList()
        )
    }
}
