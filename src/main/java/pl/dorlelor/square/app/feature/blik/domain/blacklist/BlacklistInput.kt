/*
 * Bundles recipient details, optional phone contacts, blocked phone strings and an optional
 * reference for blacklist mapping.
 */
package pl.dorlelor.square.app.feature.blik.domain.blacklist

import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails

class BlacklistInput(
    val recipients: DefinedRecipientsDetails,
    val contacts: PhoneContactList?,
    val blockedPhones: List<String>,
    val reference: String?,
) {
    /**
     * This is computed once at construction, not on each access, with popular recipients before
     * defined ones.
     */
    val allRecipients = recipients.popularRecipients + recipients.definedRecipients
}
