/*
 * Describes a prepared own transfer and exposes it as TransferParams. The fields are split between
 * the two products: the account number comes from the destination and the product comes from the
 * source. Recipient details and description are always null. The reference starts as null.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption

internal data class OwnTransferSummary(
    val sourceProduct: BaseProduct,
    val destination: BaseProduct,
    val amount: Money,
    val selectedDate: LocalDate,
    override val title: String?,
    val recipientName: String,
    val emailConfirmation: String?,
    val canBeSavedForLatter: Boolean,
    val transferInfo: TransferInfo,
    val priority: Transfer.PriorityType?,
    val shouldRetry: Boolean?,
    val transferTriggerType: OwnTransferOption?
) : TransferParams {
    /**
     * Can be reassigned only from inside this class.
     */
    override var reference: String? = null
        private set
    /**
     * An own transfer names no external recipient, because the target is the destination product.
     */
    override val recipient: RecipientDetails?
        get() = null
    /**
     * Uses the destination's number, even though product below is the source.
     */
    override val accountNumber: AccountNumber
        get() = destination.accountNumber
    override val product: BaseProduct
        get() = sourceProduct
    /**
     * Always null, so title is the only free text this summary carries.
     */
    override val description: String?
        get() = null
}
