/*
 * Converts recipient and contact types into PhoneRecipient values, and PhoneRecipient lists into
 * PhoneNumber lists. The mappings mirror PhoneRecipient's own slot reuse: country carries the
 * phone and accountName the recipient id.
 */
package pl.dorlelor.square.app.common.domain.phone

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.contacts.PhoneContact
import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

fun List<PhoneRecipient>.toPhoneNumbers(): List<PhoneNumber> = map { it.toPhoneNumber() }

/**
 * Returns null when country is missing. Otherwise country becomes the plain phone, so reading
 * country back yields it normalized.
 */
fun RecipientDetails.fromTransferRecipient(): PhoneRecipient? =
    country?.let {
        PhoneRecipient(
            recipientId = accountName,
            name = this.name,
            displayName = null,
            phoneNumberPlain = it,
        )
    }

/**
 * Returns null when the recipient has no phone number; city feeds displayName, which
 * PhoneRecipient exposes again as city.
 */
fun Recipient.fromRecipient(): PhoneRecipient? =
    phoneNumber?.let {
        PhoneRecipient(
            name = this.name,
            displayName = this.city,
            phoneTransferRequestStatus = phoneTransferRequestStatus,
            phoneNumber = it,
        )
    }

/**
 * Creates one recipient per distinct phone of each contact. Phones [a, a, b] yield two entries,
 * and a contact with no phones yields none.
 */
fun List<PhoneContact>.fromContactGroups(): List<PhoneRecipient> = map { contact ->
    contact.phones.distinct().map { phone ->
        PhoneRecipient(
            name = contact.name,
            displayName = contact.alternativeName,
            phoneTransferRequestStatus = null,
            phoneNumberPlain = phone,
        )
    }
}.flatten()

/**
 * Creates exactly one recipient per entry with no deduplication, carrying over the entry's
 * transfer request status.
 */
fun List<PhoneWithStatus>.fromContacts(): List<PhoneRecipient> =
    map { contact ->
        PhoneRecipient(
            name = contact.name,
            displayName = contact.alternativeName,
            phoneTransferRequestStatus = contact.phoneTransferRequestStatus,
            phoneNumberPlain = contact.phone,
        )
    }
