// Stand-in for contacts-android's entities (com.github.vestrel00:contacts-android, not served by the registry):
// a contact with its display names and phone rows, as contacts.core.Query reads them.
package contacts.core.entities

class Contact internal constructor(
    val id: Long,
    val displayNamePrimary: String?,
    val displayNameAlt: String?,
) {
    internal val phones = mutableListOf<Phone>()
}

class Phone internal constructor(val number: String?)
