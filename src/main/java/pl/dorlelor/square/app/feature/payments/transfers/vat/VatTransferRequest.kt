/*
 * Describes a VAT transfer as a kotlinx.serialization payload with snake_case JSON keys, carrying
 * the VAT amount, invoice number and the invoice issuer's identifier with its type. The source
 * product and the recipient are written through IdSerializer rather than as whole objects. Most
 * fields are private, so other code reads the request through the TransferParams overrides, each
 * of which returns one stored field.
 */
package pl.dorlelor.square.app.feature.payments.transfers.vat

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.IdSerializer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams

/**
 * Only isWaiting and title are public; recipientAddress, saveRecipient, shouldRetry and priority
 * default to null and may be left out when building.
 */
@Serializable
data class VatTransferRequest(
    @Serializable(with = IdSerializer::class)
    @SerialName("source_product") private val sourceProduct: BaseProduct,
    @SerialName("payment_date") private val paymentDate: LocalDate,
    @SerialName("amount") private val amount: Money,
    @SerialName("is_waiting") val isWaiting: Boolean,
    @SerialName("send_notification_to_email") private val sendNotificationToEmail: Boolean,
    @SerialName("title") override val title: String?,
    @SerialName("recipient_name") private val recipientName: String,
    @SerialName("recipient_address") private val recipientAddress: String? = null,

    @Serializable(with = IdSerializer::class)
    @SerialName("recipient_id") private val transferRecipient: RecipientDetails?,
    @SerialName("save_recipient") private val saveRecipient: Boolean? = null,
    @SerialName("retry_if_lack_of_funds") private val shouldRetry: Boolean? = null,
    @SerialName("recipient_account_number") private val recipientAccountNumber: AccountNumber,
    @SerialName("type") private val settlementType: Transfer.Mode?,
    @SerialName("priority") private val priority: Transfer.PriorityType? = null,

    @SerialName("vat_amount") private val vatAmount: Money,
    @SerialName("invoice_number") private val invoiceNumber: String,
    @SerialName("identificator_type") private val invoiceIssuerIdentifierType: NationalIdentifierType,
    @SerialName("identificator") private val invoiceIssuerIdentifier: String,
) : TransferParams {
    // Returns recipientAddress, so reference is null whenever no address was given.
    override val reference: String?
        get() = recipientAddress

    // Null when transferRecipient was not set.
    override val recipient: RecipientDetails?
        get() = transferRecipient

    override val accountNumber: AccountNumber
        get() = recipientAccountNumber

    override val product: BaseProduct
        get() = sourceProduct

    // Returns recipientName rather than title, so it is never null.
    override val description: String
        get() = recipientName
}
