/*
 * Identifies a transfer recipient by string id or by a possibly null account number.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.feature.account.domain.AccountNumber

sealed class TransferRecipient {
    class RecipientById(val id: String) : TransferRecipient()
    class RecipientByAccountNumber(val accountNumber: AccountNumber?) : TransferRecipient()
}
