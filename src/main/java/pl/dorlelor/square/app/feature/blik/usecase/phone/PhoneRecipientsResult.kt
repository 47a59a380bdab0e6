package pl.dorlelor.square.app.feature.blik.usecase.phone

import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

/**
 * registered is null and phoneContacts is empty when no contact list was obtained.
 */
class PhoneRecipientsResult(
    val registered: Boolean?,
    val definedRecipientsDetails: DefinedRecipientsDetails,
    val phoneContacts: List<Recipient>
)
