package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.TransferSource
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferCategory

/** An own transfer between the customer's accounts, prefilled with what is known. */
class OwnTransfer(
    val senderAccount: TransferSource? = null,
    val recipientAccount: AccountNumber? = null,
    val recipientName: String? = null,
    val title: String? = null,
    val category: OwnTransferCategory? = null,
    val products: List<BaseProduct> = emptyList(),
    val linkedDepositId: String? = null,
) : Transfer
