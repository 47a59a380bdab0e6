package pl.dorlelor.square.app.feature.payments.transfers.vat

import pl.dorlelor.square.app.common.domain.BaseProduct

/**
 * Plain holder of the VAT form's starting values.
 */
class VatTransferContext(
    val sources: List<BaseProduct>,
    val description: String?,
    val isSplit: Boolean,
    val onBehalfOfName: String,
    val isConfirmed: Boolean,
)
