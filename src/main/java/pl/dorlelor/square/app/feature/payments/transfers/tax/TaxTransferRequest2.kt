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
) {
    /**
     * The skeleton as the tax transfers use case loads it: the user's notification e-mail is the payer id (shown as
     * the e-mail confirmation row, none without an e-mail), the company name the reference (shown as the payer before
     * the context's own name, null outside a company context). The owner context's name and the company flag fill
     * the two fields no form reads.
     */
    constructor(
        sources: List<BaseProduct>,
        primaryTaxContextName: String?,
        email: String?,
        company: String?,
        isCompany: Boolean,
        contextName: String,
        recipients: DefinedRecipientsDetails,
    ) : this(sources, primaryTaxContextName, email, isCompany, contextName, recipients, company)
}
