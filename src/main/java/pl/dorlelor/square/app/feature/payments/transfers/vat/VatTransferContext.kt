package pl.dorlelor.square.app.feature.payments.transfers.vat

import pl.dorlelor.square.app.common.domain.BaseProduct

/**
 * isSplit is private and no member exposes it; the other values are public.
 */
class VatTransferContext(
    val sources: List<BaseProduct>,
    val description: String?,
    private val isSplit: Boolean,
    val onBehalfOfName: String,
    val isConfirmed: Boolean,
)
