/*
 * Describes a VAT transfer between two of the user's own products as a serializable request, and
 * also exposes it through TransferParams. The source and target products are encoded through
 * CachedKeySerializer, and the other fields use the snake_case names given by SerialName. The
 * title stays out of the encoded form, while the recipient address set after construction is
 * encoded and read back as the reference.
 */
package pl.dorlelor.square.app.feature.payments.transfers.ownVat

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams

/**
 * Only priority and shouldRetry default to null, so every other field must be given when the
 * request is built.
 */
@Serializable
data class OwnVatTransferRequest(
    @Serializable(with = CachedKeySerializer::class)
    @SerialName("source_product")
    val sourceProduct: BaseProduct,
    @Serializable(with = CachedKeySerializer::class)
    @SerialName("target_product")
    val targetProduct: BaseProduct,
    val amount: Money,
    @SerialName("payment_date")
    val paymentDate: LocalDate,
    val priority: Transfer.PriorityType? = null,
    @SerialName("retry_if_lack_of_funds")
    val shouldRetry: Boolean? = null,
    @SerialName("is_waiting")
    val isWaiting: Boolean,
    @SerialName("identificator_type")
    val taxIdentifierType: NationalIdentifierType,
    @SerialName("identificator")
    val taxIdentifier: String,
    @SerialName("send_notification_to_email")
    val sendNotificationToEmail: Boolean
) : TransferParams {

    /**
     * Transient keeps title out of the encoding, even when it has been set.
     */
    @Transient
    override var title: String? = null

    /**
     * As a body property with a backing field and no SerialName, this is encoded under its
     * property name.
     */
    var recipientAddress: String? = null

    override val recipient: RecipientDetails?
        get() = null

    /**
     * The account number comes from the target product, while product below returns the source.
     */
    override val accountNumber: AccountNumber?
        get() = targetProduct.accountNumber

    override val description: String?
        get() = null

    override val product: BaseProduct
        get() = sourceProduct
    override val reference: String?
        get() = recipientAddress
}
