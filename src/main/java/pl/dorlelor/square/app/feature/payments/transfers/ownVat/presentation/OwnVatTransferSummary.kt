/*
 * Carries every value for an own VAT transfer summary and exposes them through TransferParams.
 * product maps to the source product and accountNumber to the destination's. recipient and
 * description always return null, and reference and title start as null.
 */
package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

data class OwnVatTransferSummary(
    val sourceProduct: BaseProduct,
    val sourceRelatedProduct: AccountBase,
    val destination: BaseProduct,
    val destinationRelatedProduct: AccountBase,
    val amount: Money,
    val invoiceNumber: String,
    val taxIdentifierType: NationalIdentifierType,
    val taxIdentifier: String,
    val selectedDate: LocalDate,
    val emailConfirmation: String?,
    val canBeSavedForLatter: Boolean,
    val transferInfo: TransferInfo,
    val priority: Transfer.PriorityType?,
    val shouldRetry: Boolean?,
) : TransferParams {
    /**
     * These are declared in the body rather than the constructor, so equals, hashCode, copy and
     * toString of the data class ignore them; only this class can assign them.
     */
    override var reference: String? = null
        private set
    override var title: String? = null
        private set

    override val product get() = sourceProduct
    /**
     * Passes through the TransferParams default instead of any value held here.
     */
    override val phoneNumber get() = super.phoneNumber
    override val accountNumber get() = destination.accountNumber
    override val recipient: RecipientDetails? get() = null
    override val description: String? get() = null
}
