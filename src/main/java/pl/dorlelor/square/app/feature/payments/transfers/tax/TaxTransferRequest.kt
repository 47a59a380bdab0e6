/*
 * Serializable JSON body for a tax transfer, with the TaxDeclarationDataRequest nested under
 * tax_declaration_data. It also implements TransferParams by exposing some of its private
 * constructor fields through the interface properties, so shared transfer code can read it without
 * seeing the wire names.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientId
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams

/**
 * recipientId is nullable but has no default, so every caller must pass it, even as null.
 * recipientId and sourceProduct are written by CachedKeySerializer, and paymentDate as an ISO-8601
 * date such as 2024-03-15. isWaiting is the only constructor field readable from outside.
 */
@Serializable
class TaxTransferRequest(
    @SerialName("recipient_name") private val recipientName: String? = null,
    @SerialName("recipient_address") private val recipientAddress: String? = null,
    @SerialName("recipient_id") @Serializable(with = CachedKeySerializer::class) private val recipientId: RecipientId?,
    @SerialName("save_recipient") private val saveRecipient: Boolean? = null,
    @SerialName("retry_if_lack_of_funds") private val retryIfLackOfFunds: Boolean? = null,
    @SerialName("recipient_account_number") @Serializable(with = AccountNumber.Serializer::class) private val recipientAccountNumber: AccountNumber? = null,
    @SerialName("priority") @Serializable(with = Transfer.PriorityType.PriorityTypeSerializer::class) private val priority: Transfer.PriorityType? = null,
    @SerialName("tax_declaration_data") private val taxDeclarationData: TaxDeclarationDataRequest,
    @SerialName("source_product") @Serializable(with = CachedKeySerializer::class) private val sourceProduct: BaseProduct,
    @SerialName("payment_date") @Serializable(with = LocalDateIso8601Serializer::class) private val paymentDate: LocalDate,
    @SerialName("amount") @Serializable(with = Money.Serializer::class) private val amount: Money,
    @SerialName("is_waiting") val isWaiting: Boolean,
    @SerialName("send_notification_to_email") private val sendNotificationToEmail: Boolean,
) : TransferParams {
    /**
     * reference is read from recipientAddress, so any TransferParams caller asking for reference
     * gets the recipient address.
     */
    override val reference: String?
        get() = recipientAddress

    override val recipient: RecipientId?
        get() = recipientId

    override val accountNumber: AccountNumber?
        get() = recipientAccountNumber

    override val product: BaseProduct
        get() = sourceProduct

    /**
     * description is read from recipientName, not from a separate description field.
     */
    override val description: String?
        get() = recipientName

    @Transient
    override var title: String? = null
        private set
}
