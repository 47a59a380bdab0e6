package pl.dorlelor.square.app.feature.blik.common

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.domain.phone.fromContactGroups
import pl.dorlelor.square.app.common.mapper.PhoneMapper
import pl.dorlelor.square.app.common.util.PhoneNumbers.normalizePhone
import pl.dorlelor.square.app.feature.contacts.PhoneContactList

/**
 * The number mapper defaults to `PhoneMapper.formatPhoneNumber` but can be passed in, and it
 * changes which second key each contact gets.
 */
class PhoneNumberIndex(
    contactsResponse: PhoneContactList,
    private val phoneNumberModelMapper: (String) -> String = { PhoneMapper.formatPhoneNumber(it) },
) {

    // Built once at construction, so a changed contact list needs a new index.
    private val contactsByNumber = buildIndex(contactsResponse)

    // Each contact is indexed under both its raw and its mapped number
    private fun buildIndex(contactsResponse: PhoneContactList): Map<String, PhoneRecipient> =
        contactsResponse.contacts
            .fromContactGroups()
            .flatMap { contact ->
                val number = contact.phoneNumberPlain.orEmpty()
                // `toMap` keeps the last pair for a repeated key. When two contacts share a
                // normalized number, the later one in flattened order wins. When a contact's raw
                // and mapped keys are equal, it yields a single entry.
                listOf(
                    normalizePhone(number) to contact,
                    normalizePhone(phoneNumberModelMapper(number)) to contact,
                )
            }
            .toMap()

    // The query is normalized the same way as the keys, and the method returns null when nothing
    // matches.
    fun findContact(phoneNumber: String): PhoneRecipient? =
        contactsByNumber[normalizePhone(phoneNumber)]
}
