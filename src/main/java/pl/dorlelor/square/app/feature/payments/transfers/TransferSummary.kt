/*
 * Carries the data gathered for a transfer and exposes it through TransferParams by mapping its
 * own fields onto that interface's properties. The recipient name and address surface as
 * description and reference, so code that reads TransferParams sees them under those names.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

/**
 * Internal fields are visible only inside the module. sourceRelatedProduct is optional and
 * defaults to null.
 */
data class TransferSummary(
    internal val recipientSave: Boolean,
    internal val amount: Money,
    internal val emailConfirmation: String?,
    internal val priority: Transfer.PriorityType?,
    internal val shouldRetry: Boolean?,
    internal val transferInfo: TransferInfo,
    internal val sourceRelatedProduct: AccountBase? = null,
    val sourceProduct: BaseProduct,
    val transferRecipient: RecipientDetails?,
    val recipientAccountNumber: AccountNumber,
    val recipientName: String,
    val recipientAddress: String?,
    override val title: String?
) : TransferParams {
    /**
     * These getters only forward to constructor values on each access and store nothing extra.
     */
    override val recipient: RecipientDetails? get() = transferRecipient
    override val accountNumber: AccountNumber get() = recipientAccountNumber
    override val product: BaseProduct get() = sourceProduct
    override val description: String get() = recipientName
    override val reference: String? get() = recipientAddress
    /**
     * Lists all thirteen constructor properties under the prefix Summary in place of the
     * data-class default, so it must be extended by hand when a field is added.
     */
    override fun toString(): String =
        "Summary(recipientSave=$recipientSave, amount=$amount, emailConfirmation=$emailConfirmation" +
            ", priority=$priority, shouldRetry=$shouldRetry, transferInfo=$transferInfo" +
            ", sourceRelatedProduct=$sourceRelatedProduct, sourceProduct=$sourceProduct" +
            ", transferRecipient=$transferRecipient, recipientAccountNumber=$recipientAccountNumber" +
            ", recipientName=$recipientName, recipientAddress=$recipientAddress, title=$title)"
}
