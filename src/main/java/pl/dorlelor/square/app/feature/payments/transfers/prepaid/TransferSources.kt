/*
 * Groups untyped transfer source items with the details of defined recipients.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid

import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails

class TransferSources(
    val sources: List<*>,
    val definedRecipients: DefinedRecipientsDetails,
)
