/*
 * Holds a prepaid top-up transfer in serializable form and exposes it through the TransferParams
 * interface. The recipient and the source product are written with IdSerializer under the
 * recipient_id and source_product keys. The interface getters read straight from these constructor
 * fields.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid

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
data class PrepaidTransferRequest(
    @SerialName("recipient_id") @Serializable(with = IdSerializer::class) val transferRecipient: RecipientDetails?,
    @SerialName("save_recipient") val saveRecipient: Boolean? = null,
    @SerialName("phone_number") val recipientPhone: PhoneNumber,
    @SerialName("source_product") @Serializable(with = IdSerializer::class) val sourceProduct: BaseProduct,
    @SerialName("payment_date") val paymentDate: LocalDate,
    val amount: Money,
    @SerialName("recipient_name") val recipientName: String,
): TransferParams {
    /**
     * These three fields are Transient, so they are left out of serialization and start as null. A
     * value assigned later is never sent.
     */
    @Transient override var title: String? = null
    @Transient override var accountNumber: AccountNumber? = null
    @Transient override var reference: String? = null

    override val recipient: RecipientDetails? get() = transferRecipient
    override val product: BaseProduct get() = sourceProduct
    /**
     * The description reports the recipient name, because the request has no separate description
     * field.
     */
    override val description: String get() = recipientName
    override val phoneNumber: PhoneNumber get() = recipientPhone
}
