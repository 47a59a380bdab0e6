/*
 * Holds optional prefill values for a tax transfer, each null unless given. As a
 * TaxTransferPresenter it can be passed as the coordinator that TaxTransferPresenter2 casts back
 * to this class.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation

import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

class TaxTransferData(
    val sourceAccount: AccountNumber? = null,
    val targetAccount: AccountNumber? = null,
    val recipient: RecipientDetails? = null,
    val title: String? = null,
    val amount: Amount? = null,
    val swift: String? = null,
    val taxInfo: TransferTaxInfo? = null
) : TaxTransferPresenter {
    /**
     * Takes the recipient as it is, together with its transfer amount and swift; a null recipient
     * gives all-null data.
     */
    constructor(data: Recipient?) : this(
        recipient = data,
        amount = data?.transferAmount?.amount,
        swift = data?.swift,
    )

    /**
     * Sets only the two account numbers, read from each holder's accountNumber2.
     */
    constructor(
        source: AccountHolder? = null,
        target: AccountHolder? = null
    ) : this(
        sourceAccount = source?.accountNumber2,
        targetAccount = target?.accountNumber2,
    )

    /**
     * True only when recipient, its countryCode and that code's taxOffice are all non-null.
     */
    fun hasTaxId(): Boolean {
        return recipient?.countryCode?.taxOffice != null
    }
}
