package pl.dorlelor.square.app.feature.blik.usecase.phone

import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails

/**
 * Holds one recipient picker's data: a registration flag that is null when no contact list was
 * obtained, the defined recipients, and the contact numbers with their statuses.
 */
class PhoneRecipientsResult(
    val registered: Boolean?,
    val definedRecipientsDetails: DefinedRecipientsDetails,
    val phoneContacts: List<PhoneWithStatus>
) {
    /** The names the transfer forms' pickers read. */
    val details get() = definedRecipientsDetails
    val contacts get() = phoneContacts
}
