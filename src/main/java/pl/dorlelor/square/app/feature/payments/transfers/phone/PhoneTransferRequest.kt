/*
 * Holds a phone transfer as a serializable request and exposes it as TransferParams. Encoded
 * fields carry snake_case names, and the recipient and source product pass through IdSerializer.
 * The account number and reference are transient, so they are neither written nor read back and
 * keep their defaults after decoding.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.IdSerializer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams

@Serializable
data class PhoneTransferRequest(
    override val title: String?,
    
    @SerialName("recipient_name")
    val recipientName: String,
    
    @SerialName("recipient_id")
    @Serializable(with = IdSerializer::class)
    val transferRecipient: RecipientDetails?,
    
    @SerialName("recipient_phone")
    val recipientPhone: PhoneNumber,
    
    @SerialName("source_product")
    @Serializable(with = IdSerializer::class)
    val sourceProduct: BaseProduct,
    
    @SerialName("payment_date")
    val paymentDate: LocalDate,
    
    val amount: Money,
    
    @SerialName("send_notification_to_email")
    val sendNotificationToEmail: Boolean? = null,
) : TransferParams {
    
    /**
     * This is mutable and declared in the body, so it can be set after construction without
     * changing equality or the encoded body.
     */
    @Transient
    override var accountNumber: AccountNumber? = null
    
    @Transient
    private var transferReference: String? = null
    override val reference: String? get() = transferReference
    override val product: BaseProduct get() = sourceProduct
    override val phoneNumber: PhoneNumber? get() = recipientPhone
    /**
     * The recipient name doubles as the description that readers of TransferParams get.
     */
    override val description: String? get() = recipientName
    override val recipient: RecipientDetails? get() = transferRecipient
}
