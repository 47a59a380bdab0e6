// Stand-in for contacts-android's contact data helpers (com.github.vestrel00:contacts-android, not served by the registry).
package contacts.core.util

import contacts.core.entities.Contact
import contacts.core.entities.Phone

fun Contact.phoneList(): List<Phone> = phones.toList()
