/*
 * Transfer fields read from a scanned code; the amount is null when the code's amount field is
 * empty or all zeros.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

data class PhotoTransferData(
    val recipientName: String,
    val accountNumber: AccountNumber,
    val transferTitle: String,
    val transferAmount: Amount?
)
