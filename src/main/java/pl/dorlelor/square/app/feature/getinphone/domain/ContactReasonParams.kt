/*
 * Turns a contact reason into a one-entry map holding the enum constant's name.
 */
package pl.dorlelor.square.app.feature.getinphone.domain

class ContactReasonParams(
    private val contactReason: ContactReason
) {
    enum class ContactReason {
        HIPO
    }

    fun toMap() = mapOf(
        "contact_reason" to contactReason.name
    )
}
