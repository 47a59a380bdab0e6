/*
 * Builds a one-line label for a recipient by joining its name, optional city and phone number with
 * single spaces; the recipient search also uses this label as its search text.
 */
package pl.dorlelor.square.app.feature.recipients.presentation

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

object RecipientLabels {

    fun formatLabel(recipient: RecipientDetails) = buildString {
        // A Recipient's phone is skipped when null, while a PhoneRecipient always ends with its
        // formatted number: name "A", city "B", no phone gives "A B". Any other subtype appends
        // nothing.
        when (recipient) {
            is Recipient -> {
                append(recipient.name)
                recipient.city?.let { append(" ").append(it) }
                recipient.phoneNumber?.let { append(" ").append(it) }
            }

            is PhoneRecipient -> with(recipient) {
                append(name).apply {
                    city?.let { append(" ").append(it) }
                }.append(" ").append(formattedNumber)
            }
        }
    }
}

/** [RecipientLabels.formatLabel] as a top-level function, as the multi-picker's search list calls it. */
fun formatLabel(recipient: RecipientDetails) = RecipientLabels.formatLabel(recipient)
