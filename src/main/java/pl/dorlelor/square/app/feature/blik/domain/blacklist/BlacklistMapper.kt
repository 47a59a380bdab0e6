/*
 * Builds a RecipientsState from a BlacklistInput and the user's profile, passing the recipient
 * lists through unchanged and flattening each contact's phones. Missing contacts give an empty
 * list and a false truncation flag.
 */
package pl.dorlelor.square.app.feature.blik.domain.blacklist

import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.recipients.RecipientsState
import pl.dorlelor.square.app.feature.recipients.RecipientsState.UserPhone
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

fun BlacklistInput.toRecipients(userProfile: UserProfile) = RecipientsState(
    currentUserRecipient = reference?.run { UserPhone(userProfile.displayName, this) },
    popularRecipients = recipients.popularRecipients,
    definedRecipients = recipients.definedRecipients,
    contacts = contacts?.contacts
        ?.flatMap { contact ->
            contact.phones
                .map { phone ->
                    PhoneWithStatus(
                        name = contact.name,
                        alternativeName = contact.alternativeName,
                        phone = phone,
                        phoneTransferRequestStatus = null,
                    )
                }
        }
        ?: emptyList(),
    isContactListTruncated = contacts?.truncated ?: false,
)
