/*
 * Holds the source and destination products and an optional label for a VAT own transfer.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.ownVat

import pl.dorlelor.square.app.common.domain.BaseProduct

class OwnVatTransfer(
    val sources: List<BaseProduct>,
    val destinations: List<BaseProduct>,
    val label: String?
)
