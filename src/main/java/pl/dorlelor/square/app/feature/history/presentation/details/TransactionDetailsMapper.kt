/*
 * Turns a history item and an action type into the entity that opens a transfer form prefilled
 * from that transaction. When the action is REPLY, the two parties swap places and the recipient
 * address is dropped. toEntity picks a form model by the item's category and wraps it in a
 * TransferEntity. Phone and BLIK categories give a PhoneEntity, and unlisted categories give null
 * after a debug log. The private top-level functions below share the form models' names but take
 * this mapper's own argument names, and they forward those values to the real constructors.
 */
package pl.dorlelor.square.app.feature.history.presentation.details

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsEntity.PhoneEntity
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsEntity.TransferEntity
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferData

/**
 * Keeps no state beyond these two values, and each builder reads them again on every call.
 */
class TransactionDetailsMapper(
    private val transactionDetails: Transaction.HistoryItem,
    private val operation: ActionType
) {

    /**
     * On REPLY the original remitter becomes the new recipient. For example, for an item from A to
     * B, a reply prefills A as the recipient and B's account as the sender.
     */
    private fun recipient() =
        if (operation == ActionType.REPLY) transactionDetails.remitter else transactionDetails.recipient

    /**
     * The mirror of recipient(): on REPLY the original recipient's account becomes the source
     * account.
     */
    private fun sender() =
        if (operation == ActionType.REPLY) transactionDetails.recipient else transactionDetails.remitter

    /**
     * True only when not replying and the original recipient has a non-empty address. A reply
     * never shows an address, even if the remitter has one.
     */
    private fun hasAddress() =
        operation != ActionType.REPLY && transactionDetails.recipient?.address?.isNotEmpty() == true

    /**
     * The domestic form takes the amount split into its value (through the Money.value alias) and
     * its currency.
     */
    private fun domesticPresentation() = DomesticTransferEntryModel(
        formRecipient = recipient(),
        senderAccountNumber = sender()?.accountNumber,
        amountValue = transactionDetails.amount.value,
        amountUnit = transactionDetails.amount.currency,
        hasAddress = hasAddress(),
        title = transactionDetails.title,
        idDefinedRecipient = transactionDetails.idDefinedRecipient,
    )

    /**
     * The foreign form keeps the whole Money, so the currency stays attached, and the title
     * becomes the remittance.
     */
    private fun foreignPresentation() = ForeignTransferDraft(
        senderAccountNumber = sender()?.accountNumber,
        remittance = transactionDetails.title,
        recipient = recipient(),
        amount = transactionDetails.amount
    )

    /**
     * The recipient is wrapped as RecipientByAccountNumber, whose account number is null when
     * recipient() is null.
     */
    private fun ownPresentation() = OwnTransferEntryModel(
        senderAccountNumber = sender()?.accountNumber,
        recipient = TransferRecipient.RecipientByAccountNumber(recipient()?.accountNumber),
        amountValue = transactionDetails.amount.value,
        amountUnit = transactionDetails.amount.currency,
        title = transactionDetails.title,
    )

    /**
     * The recipient's account number goes in as recipientName. Only the amount's value is passed,
     * without its currency.
     */
    private fun ownVatPresentation() = OwnVatTransferEntryModel(
        senderAccountNumber = sender()?.accountNumber,
        recipientName = recipient()?.accountNumber,
        amount = transactionDetails.amount.value,
        invoiceIssuerIdentifierType = transactionDetails.invoiceIssuerIdentifierType,
        invoiceIssuerIdentificator = transactionDetails.invoiceIssuerIdentificator,
    )

    /**
     * The item's usInfo becomes the tax form's additional info. Only the amount's value is passed.
     */
    private fun taxPresentation() = TaxTransferData(
        senderAccountNumber = sender()?.accountNumber,
        recipient = recipient(),
        amountValue = transactionDetails.amount.value,
        additionalInfo = transactionDetails.usInfo
    )

    /**
     * The sender's account goes in as accountNumber, and the invoice fields are copied unchanged.
     * There is no currency here either.
     */
    private fun vatPresentation() = VatTransferData(
        formRecipient = recipient(),
        accountNumber = sender()?.accountNumber,
        hasAddress = hasAddress(),
        title = transactionDetails.title,
        amount = transactionDetails.amount.value,
        invoiceIssuerIdentifierType = transactionDetails.invoiceIssuerIdentifierType,
        invoiceIssuerIdentificator = transactionDetails.invoiceIssuerIdentificator,
        invoiceNumber = transactionDetails.invoiceNumber
    )

    /**
     * Because of the else branch the result is nullable, so callers must handle null for unlisted
     * categories.
     */
    fun toEntity() = when (transactionDetails.transactionCategory) {
        // The RecipientPrefill is built with no arguments, so none of the item's data passes on to
        // the phone flow.
        TransactionCategory.PHONE_TRANSFER, TransactionCategory.BLIK_P2P -> PhoneEntity(RecipientPrefill())

        TransactionCategory.OWN_TRANSFER -> wrapTransfer(ownPresentation())
        // ZUS transfers share the domestic form with ordinary transfers.
        TransactionCategory.TRANSFER, TransactionCategory.ZUS_TRANSFER -> wrapTransfer(domesticPresentation())
        TransactionCategory.TAX_TRANSFER -> wrapTransfer(taxPresentation())
        // Currency transfers use the same foreign form as foreign transfers.
        TransactionCategory.FOREIGN_TRANSFER, TransactionCategory.CURRENCY_TRANSFER -> wrapTransfer(
            foreignPresentation()
        )
        // Cash payouts are repeated through the domestic form.
        TransactionCategory.CASH_PAYOUT -> wrapTransfer(domesticPresentation())
        // Only a non-reply express transfer gets the EXPRESS_ELIXIR mode. A reply is built as a
        // plain domestic model.
        TransactionCategory.EXPRESS_ELIXIR -> if (operation == ActionType.REPLY)
            wrapTransfer(domesticPresentation()) else wrapTransfer(
            domesticPresentation().copy(
                transferType = Transfer.Mode.EXPRESS_ELIXIR
            )
        )

        TransactionCategory.VAT_TRANSFER -> wrapTransfer(vatPresentation())
        TransactionCategory.VAT_OWN_TRANSFER -> wrapTransfer(ownVatPresentation())
        else -> {
            // Logs the category's name and returns null, so no entity is produced.
            SquareLogger.debug("Unsupported TransactionCategory: ${transactionDetails.transactionCategory.name}")
            null
        }
    }

    /**
     * The parameter is a TransferMainPresenter, so every entry model passed here has to be one for
     * this to compile.
     */
    private fun wrapTransfer(entryModel: TransferMainPresenter) = TransferEntity(entryModel)
}

// The entry models of the transfer forms, in the argument form this mapper uses.

private val Money.value: Amount
    get() = amount

/**
 * The class calls this with formRecipient and the other names, which only this function accepts,
 * so those calls resolve here. The inner call uses the model's own parameter names, so it reaches
 * the real constructor and does not recurse.
 */
private fun DomesticTransferEntryModel(
    formRecipient: RecipientDetails?,
    senderAccountNumber: AccountNumber?,
    amountValue: Amount,
    amountUnit: Currency,
    hasAddress: Boolean,
    title: String?,
    idDefinedRecipient: String?,
) = DomesticTransferEntryModel(
    preSelectedRecipient = formRecipient,
    preSelectedSource = senderAccountNumber,
    transferAmount = amountValue,
    transferCurrency = amountUnit,
    showRecipientAddress = hasAddress,
    transferTitle = title,
    idDefinedRecipient = idDefinedRecipient,
)

/**
 * Named the same way as the model; it reorders the arguments and maps remittance to transferTitle.
 */
private fun ForeignTransferDraft(
    senderAccountNumber: AccountNumber?,
    remittance: String?,
    recipient: RecipientDetails?,
    amount: Money,
) = ForeignTransferDraft(
    sourceAccountNumber = senderAccountNumber,
    recipient = recipient,
    amount = amount,
    transferTitle = remittance,
)

/**
 * Forwards the already wrapped TransferRecipient as preSelectedDestination.
 */
private fun OwnTransferEntryModel(
    senderAccountNumber: AccountNumber?,
    recipient: TransferRecipient,
    amountValue: Amount,
    amountUnit: Currency,
    title: String?,
) = OwnTransferEntryModel(
    preSelectedSource = senderAccountNumber,
    preSelectedDestination = recipient,
    transferAmount = amountValue,
    transferCurrency = amountUnit,
    transferTitle = title,
)

/** The own VAT form takes the issuer's identifier as its reference. */
private fun OwnVatTransferEntryModel(
    senderAccountNumber: AccountNumber?,
    recipientName: AccountNumber?,
    amount: Amount,
    invoiceIssuerIdentifierType: NationalIdentifierType?,
    invoiceIssuerIdentificator: String?,
) = OwnVatTransferEntryModel(
    sourceAccount = senderAccountNumber,
    recipientAccount = recipientName,
    amount = amount,
    identifierType = invoiceIssuerIdentifierType,
    reference = invoiceIssuerIdentificator,
)

/**
 * Maps the item's tax info to taxInfo and the sender's account to sourceAccount.
 */
private fun TaxTransferData(
    senderAccountNumber: AccountNumber?,
    recipient: RecipientDetails?,
    amountValue: Amount,
    additionalInfo: TransferTaxInfo?,
) = TaxTransferData(
    sourceAccount = senderAccountNumber,
    recipient = recipient,
    amount = amountValue,
    taxInfo = additionalInfo,
)

/**
 * The VAT form shows recipientKnown as the address toggle, ownerName in the identifier field and
 * reference as the invoice number.
 */
private fun VatTransferData(
    formRecipient: RecipientDetails?,
    accountNumber: AccountNumber?,
    hasAddress: Boolean,
    title: String?,
    amount: Amount,
    invoiceIssuerIdentifierType: NationalIdentifierType?,
    invoiceIssuerIdentificator: String?,
    invoiceNumber: String?,
) = VatTransferData(
    transferModel = formRecipient,
    accountNumber = accountNumber,
    recipientKnown = hasAddress,
    ownerName = invoiceIssuerIdentificator,
    amount = amount,
    nationalIdentifierType = invoiceIssuerIdentifierType,
    title = title,
    reference = invoiceNumber,
)
