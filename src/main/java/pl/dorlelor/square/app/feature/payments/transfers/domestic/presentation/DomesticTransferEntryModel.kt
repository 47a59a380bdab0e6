/*
 * Holds the values that open a domestic transfer form, whether they are prefilled or typed. It is
 * built from an account holder, a saved recipient, a photo transfer, or the data kept across a
 * transfer-type change. Every field defaults to null or false, so each entry path fills only the
 * fields it knows. The derived properties turn these values into display texts, preferring the
 * selected recipient's data over typed data and giving null when neither is present.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.PhotoTransferData
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.widget.RichText

data class DomesticTransferEntryModel(
    public val preSelectedRecipient: RecipientDetails? = null,
    public val preSelectedSource: AccountNumber? = null,
    public val preSelectedDestination: AccountNumber? = null,
    public val transferType: Transfer.Mode? = null,
    public val transferAmount: Amount? = null,
    public val transferCurrency: Currency? = null,
    public val recipientName: String? = null,
    public val showRecipientAddress: Boolean = false,
    public val transferTitle: String? = null,
    public val address: String? = null,
    public val idDefinedRecipient: String? = null,
    public val photoTransfer: PhotoTransferData? = null
) : DomesticTransferContract {

    /**
     * The recipient's IBAN number wins over the preselected destination. A photo transfer has no
     * recipient, so it shows its scanned account number. The text is null when neither number is
     * set.
     */
    public val accountNumberText:RichText?
        get() {
            val accountNumber = preSelectedRecipient?.iban?.number ?: preSelectedDestination?.number
            return accountNumber?.let { TextNodeFactory.createTextOrNull(it) }
        }

    public val recipientNameText:RichText?
        get() {
            // The check is on the built text, not on the raw name, so the typed name is used
            // whenever the recipient path yields no text.
            val recipientName = preSelectedRecipient?.name?.let { TextNodeFactory.createTextOrNull(it) }
            if (recipientName != null) return recipientName
            // Reached for photo transfers and for typed data, where preSelectedRecipient is null.
            val typedRecipientName = this.recipientName?.let { TextNodeFactory.createTextOrNull(it) }
            if (typedRecipientName != null) return typedRecipientName
            return null
        }

    public val addressText:RichText?
        get() {
            // Same order as recipientNameText: the recipient's stored address first, then the
            // typed address.
            val recipientAddress = preSelectedRecipient?.address?.let { TextNodeFactory.createTextOrNull(it) }
            if (recipientAddress != null) return recipientAddress
            val typedAddress = address?.let { TextNodeFactory.createTextOrNull(it) }
            if (typedAddress != null) return typedAddress

            return null
        }

    /**
     * Only the flag or a typed address counts. A saved recipient whose address is set, with the
     * flag false, gives false here even though addressText is not null.
     */
    val shouldShowAddress: Boolean
        get() = showRecipientAddress || address != null

    /**
     * Only the source account is prefilled. A null holder gives a model with every field at its
     * default.
     */
    constructor(accountHolder: AccountHolder? = null) : this(
        preSelectedSource = accountHolder?.accountNumber2
    )

    /**
     * Amount, currency and title are copied from the recipient, and its swift goes into
     * idDefinedRecipient. A null recipient leaves all of these null.
     */
    constructor(recipient: Recipient?) : this(
        preSelectedRecipient = recipient,
        transferAmount = recipient?.transferAmount?.amount,
        transferCurrency = recipient?.transferAmount?.currency,
        transferTitle = recipient?.transferTitle,
        idDefinedRecipient = recipient?.swift
    )

    /**
     * The scanned account goes to preSelectedDestination rather than to a recipient, and the
     * currency is always Currency.defaultCurrency, whatever the photo held.
     */
    constructor(photoTransfer: PhotoTransferData) : this(
        transferAmount = photoTransfer.transferAmount,
        transferCurrency = Currency.defaultCurrency,
        transferTitle = photoTransfer.transferTitle,
        preSelectedDestination = photoTransfer.accountNumber,
        recipientName = photoTransfer.recipientName,
        photoTransfer = photoTransfer
    )

    companion object {
        /**
         * The domestic transfer the type-change dialogs offer, from the data typed so far: the account and address
         * texts are the fields [accountNumberText] and [addressText] read (the destination and the address).
         */
        operator fun invoke(
            preSelectedSource: AccountNumber? = null,
            accountNumberText: AccountNumber?,
            transferAmount: Amount?,
            recipientName: String?,
            transferTitle: String?,
            addressText: String?,
        ) = DomesticTransferEntryModel(
            preSelectedSource = preSelectedSource,
            preSelectedDestination = accountNumberText,
            transferAmount = transferAmount,
            recipientName = recipientName,
            transferTitle = transferTitle,
            address = addressText,
        )
    }
}
