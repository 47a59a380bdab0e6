/*
 * Holds a foreign transfer's data as a kotlinx.serialization request, with snake_case keys from
 * SerialName. The recipient, commission account and source product are written through
 * IdSerializer. It fills the shared TransferParams view by mapping its own fields onto the
 * interface's names.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.IdSerializer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams

/**
 * Title, bank and amount have no SerialName, so they keep their property names as keys. With the
 * default Json settings, the address, save flag and additional info may be missing when decoding.
 * They are also left out when encoding if they equal their defaults.
 */
@Serializable
data class ForeignTransferRequest(
    override val title: String?,
    @SerialName("recipient_name") val recipientName: String,
    @SerialName("recipient_address") val recipientAddress: String? = null,
    @SerialName("recipient_id") @Serializable(with = IdSerializer::class) val transferRecipient: RecipientDetails?,
    @SerialName("save_recipient") val saveRecipient: Boolean? = null,
    @SerialName("recipient_account_number") val recipientAccountNumber: AccountNumber,
    val bank: Bank,
    @SerialName("transfer_charges") val transferCharges: TransferChargeType,
    @SerialName("commission_account") @Serializable(with = IdSerializer::class) val commissionAccount: BaseProduct,
    @SerialName("additional_info") val additionalInfo: String? = null,
    @SerialName("source_product") @Serializable(with = IdSerializer::class) val sourceProduct: BaseProduct,
    @SerialName("payment_date") val paymentDate: LocalDate,
    val amount: Money,
    @SerialName("send_notification_to_email") val sendNotificationToEmail: Boolean,
) : TransferParams {
    override val recipient: RecipientDetails? get() = transferRecipient
    override val accountNumber: AccountNumber get() = recipientAccountNumber
    override val product: BaseProduct get() = sourceProduct
    /**
     * The description is the recipient's name and the reference is the recipient's address, not
     * the transfer title.
     */
    override val description: String get() = recipientName
    override val reference: String? get() = recipientAddress
}
