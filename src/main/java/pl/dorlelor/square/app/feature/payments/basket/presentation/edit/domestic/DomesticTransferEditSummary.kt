/*
 * Groups a waiting transfer's id, the e-mail notification choice and its domestic transfer
 * summary.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic

import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferSummary

data class DomesticTransferEditSummary(
    val transactionId: String,
    val sendNotificationToEmail: Boolean,
    val domesticSummary: DomesticTransferSummary
)
