package pl.dorlelor.square.app.feature.payments.transfers.foreign

import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails

/**
 * The lists are star-projected, so their element types are not fixed here.
 */
class ForeignTransferFormData(
    val sources: List<*>,
    val countries: List<*>,
    val reference: String?,
    val userName: String,
    val currencies: List<*>,
    val definedRecipients: DefinedRecipientsDetails,
)
