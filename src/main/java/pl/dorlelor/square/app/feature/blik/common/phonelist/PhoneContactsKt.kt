/*
 * Builds a PhoneRecipient for a plain number and takes the name from a matching phone contact when
 * one is found.
 */
package pl.dorlelor.square.app.feature.blik.common.phonelist

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.feature.blik.common.PhoneNumberIndex
import pl.dorlelor.square.app.feature.contacts.PhoneContactList

/**
 * By default the lookup wraps contacts in a new PhoneNumberIndex on each call. Null contacts give
 * no index and so no name. A caller can pass its own lookup instead.
 */
fun buildPhoneContact(
    phoneNumber: String,
    contacts: PhoneContactList?,
    contactsDictionary: () -> PhoneNumberIndex? = {
        contacts?.let(::PhoneNumberIndex)
    }
): PhoneRecipient {
    // A number with no contact match falls through to a recipient without a name.
    val phoneContact = contactsDictionary()?.findContact(phoneNumber)
    return if (phoneContact != null) {
        PhoneRecipient(
            phoneNumberPlain = phoneNumber,
            name = phoneContact.name,
        )
    } else {
        PhoneRecipient(
            phoneNumberPlain = phoneNumber
        )
    }
}
