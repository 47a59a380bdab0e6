/*
 * Loads the address book and, when given phone numbers, removes contacts whose numbers are all in
 * that deny list. Repository failures are logged and turned into null instead of being thrown. The
 * deny numbers are normalized with PhoneNumbers, and each contact's numbers are mapped through the
 * injected mapper and compared by their sanitized form. Both forms must match for a contact to be
 * removed.
 */
package pl.dorlelor.square.app.feature.blik.usecase.phone

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.PhoneNumbers
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.contacts.repository.ContactsRepository

/**
 * Fetches contacts and [normalizedPhones] acts as blacklist of phones to be removed from address book before being
 * displayed for selection.
 */
class FetchPhoneContactsUseCase(
    private val contactsRepository: ContactsRepository,
    private val toPhoneNumberMapper: (String) -> PhoneNumber,
) : ParamSuspendUseCase<List<String>?, PhoneContactList?> {

    /**
     * Any Exception from the repository is logged as a warning and reported as null, so callers
     * see "no contacts" rather than an error.
     */
    private suspend fun fetchContacts(): PhoneContactList? {
        return try {
            contactsRepository.fetchContacts() as PhoneContactList?
        } catch (e: Exception) {
            SquareLogger.warn(e)
            null
        }
    }

    override suspend fun execute(
        denyPhones: List<String>?
    ): PhoneContactList? {
        // A null deny list is treated like an empty one, and the contacts are returned unfiltered.
        val normalizedPhones = denyPhones?.map {
            PhoneNumbers.normalizePhone(it)
        } ?: emptyList()
        fetchContacts()?.let { contacts ->
            val denyFiltered = contacts.contacts.filter { contact ->
                if (normalizedPhones.isEmpty()) {
                    true
                } else {
                    // sanitized numbers
                    val sanitized = contact.phones.map {
                        toPhoneNumberMapper(it)
                    }.map {
                        it.sanitized
                    }

                    // A contact is kept when at least one of its numbers is not denied. For
                    // example, with deny list [A], phones [A, B] are kept and [A] alone is
                    // dropped. A contact with no phones is also dropped, because any() on an empty
                    // list is false.
                    sanitized.any { it !in normalizedPhones }

                }
            }

            // The truncated flag from the repository is carried over unchanged, even though
            // filtering may shrink the list.
            return PhoneContactList(denyFiltered, contacts.truncated)
        }

        // Reached only when fetchContacts gave null, either because the repository returned null
        // or because the fetch failed.
        return null
    }
}
