package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation

import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

/**
 * Every field is optional. A default instance has no recipient, account or amount, and marks the
 * recipient as unknown.
 */
class VatTransferData(
    val transferModel: RecipientDetails? = null,
    val accountNumber: AccountNumber? = null,
    val recipientKnown: Boolean = false,
    val ownerName: String? = null,
    val amount: Amount? = null,
    val nationalIdentifierType: NationalIdentifierType? = null,
    val title: String? = null,
    val reference: String? = null,
) : VatTransfersScreen {
    /**
     * Sets only the recipient, account number, title and amount. The title comes from the
     * recipient's transfer title, and recipientKnown stays false.
     */
    constructor(
        recipient: Recipient? = null,
        accountHolder: AccountHolder? = null
    ) : this(
        transferModel = recipient,
        accountNumber = accountHolder?.accountNumber2,
        title = recipient?.transferTitle,
        amount = recipient?.transferAmount?.amount
    )

    companion object {
        /** A VAT transfer from the account (the account screen's VAT transfer): only the source account is set. */
        operator fun invoke(sourceAccount: AccountHolder?) = VatTransferData(accountHolder = sourceAccount)
    }
}
