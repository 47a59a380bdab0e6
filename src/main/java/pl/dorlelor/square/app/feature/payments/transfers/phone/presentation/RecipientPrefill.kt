package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation

import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

/**
 * Every field defaults to null, so a prefill source can fill in only part of the form. Both
 * secondary constructors pass null through when their source is null.
 */
class RecipientPrefill(
    val accountNumber: AccountNumber? = null,
    val transferRecipient: RecipientDetails? = null,
    val amount: Money? = null,
    val phoneNumber: String? = null,
) : PhoneTransferPresenter {
    
    // Prefills only the account number taken from the holder.
    constructor(holder: AccountHolder? = null) : this(accountNumber = holder?.accountNumber2)
    
    // Prefills the recipient together with its stored amount and text.
    constructor(recipient: Recipient?) : this(
        transferRecipient = recipient,
        amount = recipient?.transferAmount,
        phoneNumber = recipient?.transferTitle,
    )
}
