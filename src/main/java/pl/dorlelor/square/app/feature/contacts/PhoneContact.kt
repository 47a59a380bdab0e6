/*
 * Holds one contact's two optional names and all its phone numbers.
 */
package pl.dorlelor.square.app.feature.contacts

data class PhoneContact(
    val name: String?,
    val alternativeName: String?,
    val phones: List<String>
)
