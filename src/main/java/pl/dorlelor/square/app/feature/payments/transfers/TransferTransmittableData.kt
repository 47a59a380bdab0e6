/*
 * Holds one snapshot of the transfer form fields. Every field defaults to null, so the no-argument
 * instance is the empty starting state.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

data class TransferTransmittableData(
    val recipientName: String? = null,
    val accountNumber: AccountNumber? = null,
    val amount: Amount? = null,
    val transferTitle: String? = null,
    val address: String? = null
)
