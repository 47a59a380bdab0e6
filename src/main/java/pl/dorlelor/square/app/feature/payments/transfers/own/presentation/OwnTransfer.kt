package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.TransferSource
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferCategory

/**
 * An own transfer between the customer's accounts, prefilled with what is known: the own transfer form's entry.
 * [products], when given, are the accounts the form offers; [recipientName] has no field on the form.
 */
fun OwnTransfer(
    senderAccount: TransferSource? = null,
    recipientAccount: AccountNumber? = null,
    @Suppress("UNUSED_PARAMETER") recipientName: String? = null,
    title: String? = null,
    category: OwnTransferCategory? = null,
    products: List<BaseProduct> = emptyList(),
    linkedDepositId: String? = null,
): Transfer = OwnTransferEntryModel(
    preSelectedSource = (senderAccount as? TransferSource.Account)?.accountNumber,
    preSelectedDestination = recipientAccount?.let { TransferRecipient.RecipientByAccountNumber(it) },
    transferTitle = title,
    transferTriggerType = category,
    destinations = products.ifEmpty { null },
    depositId = linkedDepositId,
)
