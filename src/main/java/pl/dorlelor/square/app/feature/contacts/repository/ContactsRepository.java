/*
 * Fetches contacts as a Kotlin suspend call taking only the Continuation.
 */
package pl.dorlelor.square.app.feature.contacts.repository;

import kotlin.coroutines.Continuation;

public interface ContactsRepository {

    Object fetchContacts(Continuation continuation);

}
