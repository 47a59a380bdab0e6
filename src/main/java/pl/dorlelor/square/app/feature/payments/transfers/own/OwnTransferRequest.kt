/*
 * Request body for a transfer between a source and a target product, also readable through
 * TransferParams. Both products are serialized with CachedKeySerializer under snake_case keys, and
 * priority and shouldRetry default to null. The TransferParams members are derived: the account
 * number comes from the target, the product from the source, and the reference from the mutable
 * recipientAddress. Description and recipient are always null.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams

@Serializable
data class OwnTransferRequest(
    override val title: String?,
    val amount: Money,
    @SerialName("payment_date")
    val paymentDate: LocalDate,
    @SerialName("source_product")
    @Serializable(with = CachedKeySerializer::class)
    val sourceProduct: BaseProduct,
    @SerialName("target_product")
    @Serializable(with = CachedKeySerializer::class)
    val targetProduct: BaseProduct,
    @Serializable(with = Transfer.PriorityType.PriorityTypeSerializer::class)
    val priority: Transfer.PriorityType? = null,
    @SerialName("retry_if_lack_of_funds")
    val shouldRetry: Boolean? = null,
    @SerialName("is_waiting")
    val isWaiting: Boolean,
    @SerialName("send_notification_to_email")
    val sendNotificationToEmail: Boolean
) : TransferParams {
    /**
     * Declared in the body, so it is left out of the data class equals, hashCode, copy and
     * toString. It is set after construction and read back as reference.
     */
    var recipientAddress: String? = null

    /**
     * Getter-only properties have no backing field, so kotlinx.serialization does not write them.
     */
    override val description: String?
        get() = null
    override val recipient: RecipientDetails?
        get() = null
    /**
     * The account number comes from the target product, not the source.
     */
    override val accountNumber: AccountNumber
        get() = targetProduct.accountNumber

    override val product: BaseProduct
        get() = sourceProduct
    override val reference: String?
        get() = recipientAddress
}
