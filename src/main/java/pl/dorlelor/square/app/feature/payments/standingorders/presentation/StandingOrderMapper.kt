/*
 * Builds standing-order form modes from three sources. An existing order's details become an Edit
 * mode, while bare account numbers or a saved transfer become a Prefilled mode. Each function is a
 * pure field-by-field copy with no shared state, so calls can come in any order.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation

import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse

object StandingOrderMapper {

    /**
     * Copies an existing order into Edit mode. The sender is optional, so a null sender gives a
     * null preSelectedSource. The recipient is required and supplies the destination, name,
     * address and the preselected recipient itself.
     */
    fun toAddState(input: StandingOrdersDetails.Item): StandingOrderFormMode =
        StandingOrderFormMode.Edit(
            standingOrderId = input.accountName,
            name = input.name,
            priorityType = input.priority,
            retryIfLackOfFunds = input.shouldRetry,
            sendNotificationToEmail = input.sendNotificationToEmail,
            interval = input.interval,
            duration = input.duration,
            realizationDate = input.realizationDate,
            preSelectedSource = input.sender?.accountNumber,
            preSelectedDestination = input.recipient.accountNumber,
            title = input.title,
            recipientName = input.recipient.name,
            recipientAddress = input.recipient.address,
            amount = input.amount,
            preSelectedRecipient = input.recipient
        )

    /**
     * Prefilled mode for a new order with only the accounts and recipient name set. The sendEmail
     * flag, true by default, is passed on as enableDestinationEdit, and a null accountNumber gives
     * no preselected source.
     */
    fun createDefaultState(
        accountNumber: AccountNumber?,
        destinationAccountNumber: AccountNumber,
        accountProductName: String? = null,
        sendEmail: Boolean = true
    ): StandingOrderFormMode.Prefilled = StandingOrderFormMode.Prefilled(
        enableDestinationEdit = sendEmail,
        preSelectedSource = accountNumber,
        preSelectedDestination = destinationAccountNumber,
        recipientName = accountProductName,
    )

    /**
     * Prefills a new order from a just-saved transfer. The amount comes from the save response and
     * everything else from the transfer's params, with description filling the recipient name and
     * reference filling the recipient address.
     */
    fun toAddStateFromTransfer(
        transferResult: TransferSavedResponse,
        additionalResultData: TransferParams
    ): StandingOrderFormMode = StandingOrderFormMode.Prefilled(
        preSelectedSource = additionalResultData.product.accountNumber,
        preSelectedDestination = additionalResultData.accountNumber,
        recipientName = additionalResultData.description,
        recipientAddress = additionalResultData.reference,
        title = additionalResultData.title,
        amount = transferResult.amount,
        preSelectedRecipient = additionalResultData.recipient
    )
}
