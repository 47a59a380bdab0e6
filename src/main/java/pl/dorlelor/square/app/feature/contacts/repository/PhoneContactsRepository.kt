/*
 * Implements ContactsRepository by passing each fetchContacts call straight to the injected
 * LibraryGateway's resolveAsync.
 */
package pl.dorlelor.square.app.feature.contacts.repository

import pl.dorlelor.square.app.LibraryGateway

class PhoneContactsRepository(
    private val phoneContactsProvider: LibraryGateway
) : ContactsRepository {

    override suspend fun fetchContacts() = phoneContactsProvider.resolveAsync()
}
