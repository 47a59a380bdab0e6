/*
 * Holds the most recent phone contact list, starting from `initialContacts`, which may be null.
 * The holder replaces the list with a fresh `getContacts()` result each time the permission
 * observer reports the contacts permission as granted. `contacts` returns whatever value is
 * current, so it stays null until the first load if no initial list was given.
 */
package pl.dorlelor.square.app.feature.blik.common

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.LifecycleCoroutineScopeProvider
import pl.dorlelor.square.app.feature.contacts.PhoneContactList

class ContactsStateHolder(
    permissionService: AppPermissionObserver,
    scopeProvider: LifecycleCoroutineScopeProvider,
    getContacts: suspend () -> PhoneContactList,
    initialContacts: PhoneContactList?,
) {

    private val contactsState = MutableStateFlow<PhoneContactList?>(initialContacts)
    private val contactsProvider = ValidationStateSource {
        contactsState
    }

    val contacts: PhoneContactList?
        get() = contactsState.value

    init {
        // Reload contacts each time the contacts permission is granted
        scopeProvider.attach {
            // The collection runs in the scope given by `attach` and lasts as long as that scope.
            // Emissions other than `true` leave the current list unchanged.
            permissionService.observeIsGranted(AppPermission.PHONE_CONTACTS)
                .filter { it == true }
                .mapLatest {
                    getContacts()
                }.onEach {
                    contactsState.value = it
                }.launchIn(this)
        }
    }
}
