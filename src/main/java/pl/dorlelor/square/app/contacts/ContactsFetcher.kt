/*
 * Fetches the device's phone contacts behind the READ_CONTACTS permission and reports them through
 * a library callback. resolve asks the permission gateway for a session from the current
 * activity's lifecycleScope and returns Cancellable.NO_OP at once, so results arrive later through
 * the callback. PermissionGrantCallback receives the PermissionStatus and then either queries
 * contacts or reports an empty list. The Contacts API object is created lazily, on the first
 * query.
 */
package pl.dorlelor.square.app.contacts

import android.Manifest
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import contacts.async.findWithContext
import contacts.core.Contacts
import contacts.core.ContactsFields
import contacts.core.Fields
import contacts.core.asc
import contacts.core.entities.Contact
import contacts.core.isNotNullOrEmpty
import contacts.core.util.phoneList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.LibraryGateway
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.feature.contacts.PhoneContact
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.integration.IntegrationGateway
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.LibraryException

class ContactsFetcher(private val context:Context,
                      private val activityTracker: ActivityTracker,
                      private val permissionController: IntegrationGateway) : LibraryGateway {
    private val contactsApi by lazy { Contacts(context) }

    override fun resolve(callback: Callback2<Any?>): Cancellable {
        // Only synchronous failures land here, chiefly the IllegalStateException thrown when no
        // activity is available. Exceptions inside the launched coroutines are not caught by this
        // try.
        try {
            requestPermission(callback)
        } catch (e: Exception) {
            callback.onError(LibraryException("Something unexpected happened while fetching user contacts...", e))
        }
        return Cancellable.NO_OP
    }

    private fun requestPermission(callback: Callback2<Any?>) {
        // The session is opened in the activity's lifecycleScope, so that work is cancelled if the
        // activity is destroyed before it runs.
        activityTracker.currentActivity?.let { activity ->
            activity.lifecycleScope.launch {
                permissionController.openSession(Manifest.permission.READ_CONTACTS, PermissionGrantCallback(callback, activity))
            }
        } ?: throw IllegalStateException("No activity is currently available to request the contacts permission")
    }

    inner class PermissionGrantCallback(private val callback: Callback2<Any?>,
                                        private val activity: AppCompatActivity) : Callback2<Any?>() {
        override fun onError(error: LibraryException) {
            callback.onError(error)
        }

        override fun onSuccess(result: Any?) {
            // The cast assumes the gateway delivers a PermissionStatus; any other result type
            // throws ClassCastException here.
            onPermissionResult(result as PermissionStatus)
        }

        fun onPermissionResult(result: PermissionStatus) {
            if (result.isGranted) {
                loadContacts(activity, callback)
            } else {
                // A refusal is reported as success with an empty list (flag false), not as
                // an error.
                callback.onSuccess(PhoneContactList(emptyList(), false))
            }
        }
    }

    private fun loadContacts(activity: AppCompatActivity, callback: Callback2<Any?>) {
        // The query runs on Dispatchers.IO, and onSuccess or onError is invoked directly from that
        // IO coroutine, not from the main thread.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Passes this coroutine's own context, so the library query runs in the IO
                // coroutine. The true flag marks a granted permission, as opposed to false on
                // refusal.
                callback.onSuccess(PhoneContactList(fetchContactsSuspend(coroutineContext), true))
            } catch (e: Exception) {
                callback.onError(LibraryException(e))
            }
        }
    }

    // Contacts that have a phone number, limited to 3000 entries
    private suspend fun fetchContactsSuspend(coroutineContext: CoroutineContext): List<PhoneContact> =
            contactsApi.query()
                            .where(Fields.Phone.Number.isNotNullOrEmpty())
                            .include(setOf(Fields.Contact.DisplayNamePrimary, Fields.Contact.DisplayNameAlt, Fields.Phone.Number))
                            .orderBy(ContactsFields.DisplayNamePrimary.asc())
                            .limit(3000)
                            .findWithContext(
                    coroutineContext
            )
                    .map { it.toContactModel() }

    /**
     * Keeps both the primary and the alternative display name and drops phone entries whose number
     * is null.
     */
    private fun Contact.toContactModel() = PhoneContact(
            displayNamePrimary,
            displayNameAlt,
            phoneList().mapNotNull { it.number }
    )
}
