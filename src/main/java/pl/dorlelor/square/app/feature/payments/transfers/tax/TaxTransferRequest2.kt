package pl.dorlelor.square.app.feature.payments.transfers.tax

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails

/**
 * Skeleton the tax form starts from; period, payer id and reference may be absent.
 */
class TaxTransferRequest2(
    val sources: List<BaseProduct>,
    val taxPeriod: String?,
    val taxPayerId: String?,
    val isUrgent: Boolean,
    val onBehalfOfName: String,
    val definedRecipients: DefinedRecipientsDetails,
    val reference: String?
)
