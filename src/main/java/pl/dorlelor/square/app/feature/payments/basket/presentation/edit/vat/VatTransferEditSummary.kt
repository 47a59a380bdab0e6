/*
 * Carries the outcome of editing a VAT transfer: its transaction id, whether to notify by email,
 * and the VAT summary.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat

import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferSummary

data class VatTransferEditSummary(
    val transactionId: String,
    val sendNotificationToEmail: Boolean,
    val vatSummary: VatTransferSummary,
)
