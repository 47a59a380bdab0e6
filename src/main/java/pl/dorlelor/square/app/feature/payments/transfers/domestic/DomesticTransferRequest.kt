/*
 * Describes a domestic transfer as a kotlinx-serializable payload whose snake_case keys are set by
 * SerialName, and presents it through the TransferParams interface. The interface properties are
 * computed getters over the constructor fields, so they hold no state of their own and always
 * reflect the decoded values.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.IdSerializer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.Transfer

/**
 * Fields with a null default, such as save_recipient or priority, may be absent from decoded
 * input, while every other field, including nullable ones like title, must be present;
 * recipient_id is handled by IdSerializer.
 */
@Serializable
data class DomesticTransferRequest(
    override val title: String?,
    @SerialName("recipient_name") val recipientName: String,
    @SerialName("recipient_address") val recipientAddress: String? = null,
    @SerialName("recipient_id") @Serializable(with = IdSerializer::class) val transferRecipient: RecipientDetails?,
    @SerialName("save_recipient") val saveRecipient: Boolean? = null,
    @SerialName("retry_if_lack_of_funds") val shouldRetry: Boolean? = null,
    @SerialName("recipient_account_number") val recipientAccountNumber: AccountNumber,
    @SerialName("type") val settlementType: Transfer.Mode?,
    val priority: Transfer.PriorityType? = null,
    @SerialName("source_product") val sourceProduct: BaseProduct,
    @SerialName("payment_date") val paymentDate: LocalDate,
    val amount: Money,
    @SerialName("is_waiting") val isWaiting: Boolean,
    @SerialName("send_notification_to_email") val sendNotificationToEmail: Boolean,
) : TransferParams {
    /**
     * Reference is taken from the recipient address, so it is null whenever that optional field is
     * left at its default.
     */
    override val reference: String?
        get() = recipientAddress

    override val recipient: RecipientDetails? get() = transferRecipient

    override val accountNumber: AccountNumber get() = recipientAccountNumber

    override val product: BaseProduct get() = sourceProduct

    override val description: String get() = recipientName
}
