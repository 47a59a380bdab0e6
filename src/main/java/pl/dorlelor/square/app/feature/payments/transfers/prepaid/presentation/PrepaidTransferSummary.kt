/*
 * Immutable data collected for a prepaid transfer, exposed through the TransferParams contract.
 * Private constructor values are surfaced under the interface's names.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo

data class PrepaidTransferSummary(
    val offer: BouncerState,
    private val sourceProduct: BaseProduct,
    private val transferRecipient: RecipientDetails?,
    private val recipientName: String,
    private val recipientPhone: PhoneNumber,
    val operator: PrepaidInfo.Operator,
    val amount: Money,
    val recipientSave: Boolean,
    val selectedDate: LocalDate,
) : TransferParams {
    /**
     * Maps the interface's recipient to the optional transfer recipient, so it may be null.
     */
    override val recipient
        get() = transferRecipient
    override val product
        get() = sourceProduct
    /**
     * The recipient's name serves as the transfer description.
     */
    override val description
        get() = recipientName
    override val phoneNumber
        get() = recipientPhone
    /**
     * Declared in the body rather than the constructor, so these three mutable values are left out
     * of the generated equals, hashCode, toString and copy. A copy starts with all three null.
     */
    override var reference: String? = null
    override var accountNumber: AccountNumber? = null
    override var title: String? = null
    /**
     * Returns the same value as selectedDate under a second name.
     */
    val selectedDateValue
        get() = selectedDate
}
