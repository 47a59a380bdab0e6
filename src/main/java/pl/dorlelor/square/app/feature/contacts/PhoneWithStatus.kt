/*
 * Pairs one phone number with its contact's names and an optional transfer request status.
 */
package pl.dorlelor.square.app.feature.contacts

import pl.dorlelor.square.app.feature.recipients.PhoneTransferRequestStatus

data class PhoneWithStatus(
    val name: String?,
    val alternativeName: String?,
    val phone: String,
    val phoneTransferRequestStatus: PhoneTransferRequestStatus?
)
