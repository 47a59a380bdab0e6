/*
 * Pairs a tax transfer summary with its transaction id and whether an email notification is sent.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax

import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary

data class TaxTransferEditSummary(

    val transactionId: String,
    val sendNotificationToEmail: Boolean,

    val taxSummary: TaxTransferSummary,

)
