/*
 * Carries the partly known data that opens a foreign transfer form. Every field is optional, and
 * each secondary constructor fills only what its source supplies, leaving the rest null. The
 * recipient account number is resolved once, when the draft is built.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation

import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

class ForeignTransferDraft(
    val sourceAccountNumber: AccountNumber? = null,
    accountNumber: AccountNumber? = null,
    val recipient: RecipientDetails? = null,

    val amount: Money? = null,
    val recipientName: String? = null,
    val recipientBankName: String? = null,
    private val recipientBankAddress: String? = null,
    val transferTitle: String? = null,
) : ForeignTransferContract {

    // Falls back to the recipient's own account number when none is given.
    val recipientAccountNumber: AccountNumber? = accountNumber ?: recipient?.iban

    /**
     * Starts a draft from an account holder. Only the source account is set, taken from
     * accountNumber2. A null holder gives a draft in which every field is null.
     */
    constructor(accountHolderInfo: AccountHolder? = null) : this(
        sourceAccountNumber = accountHolderInfo?.accountNumber2
    )

    /**
     * Prefills the draft from a recipient, taking the amount and title from it. No account number
     * is passed, so recipientAccountNumber falls back to the recipient's iban. recipientName and
     * the bank fields stay null.
     */
    constructor(recipient: Recipient?) : this(
        recipient = recipient,
        amount = recipient?.transferAmount,
        transferTitle = recipient?.transferTitle
    )

    /** The draft the domestic form's currency dialog hands on, from the recipient's data typed so far. */
    constructor(
        recipientAccountNumber: AccountNumber?,
        amount: Money?,
        recipientName: String?,
        transferTitle: String?,
        recipientBankAddress: String?,
    ) : this(
        accountNumber = recipientAccountNumber,
        amount = amount,
        recipientName = recipientName,
        recipientBankAddress = recipientBankAddress,
        transferTitle = transferTitle,
    )
}
