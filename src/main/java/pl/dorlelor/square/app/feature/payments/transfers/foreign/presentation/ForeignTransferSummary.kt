/*
 * Holds the fully filled data of a foreign transfer as an immutable data class. Unlike the draft,
 * nearly every field here is non-null. The class exposes its data through TransferParams, so code
 * that accepts general transfer parameters can read it.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

internal data class ForeignTransferSummary(
    val offer: BouncerState,

    val emitter: String,
    val selectedDate: LocalDate,
    val recipientCountry: String,
    val bicOrSwift: String,
    val recipientBankName: String,
    val recipientBankAddress: String,

    val transferType: String,
    val feeCoverType: TransferChargeType,
    val feePaymentProduct: BaseProduct,
    val additionalInfo: String?,
    val recipientSave: Boolean,

    val amount: Money,
    val transferInfo: TransferInfo,
    val emailConfirmation: String?,
    val sourceProduct: BaseProduct,
    val transferRecipient: RecipientDetails?,
    val recipientAccountNumber: AccountNumber,
    val recipientName: String,
    val recipientAddress: String,

    override val title: String
) : TransferParams {
    /**
     * The recipient, account number and product members pass the summary's own fields through
     * unchanged.
     */
    override val recipient: RecipientDetails? get() = transferRecipient
    override val accountNumber: AccountNumber get() = recipientAccountNumber
    override val product: BaseProduct get() = sourceProduct
    /**
     * Description returns the recipient name and reference returns the recipient address. The
     * transfer title is supplied separately, as the title constructor parameter.
     */
    override val description: String get() = recipientName
    override val reference: String? get() = recipientAddress
}
