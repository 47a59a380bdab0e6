/*
 * Carries the values of a phone transfer summary and exposes them as TransferParams. Because this
 * is a data class, equality and copy cover only the constructor fields. The mutable account number
 * and reference are declared in the body, so setting them later does not affect comparisons.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

data class PhoneTransferSummary(
    val sourceProduct: BaseProduct,
    override val recipient: RecipientDetails?,
    val recipientPhone: PhoneNumber,
    val recipientName: String,
    val amount: Money,
    override val title: String?,
    val selectedDate: LocalDate,
    private val transferInfo: TransferInfo?,
) : TransferParams {
    
    override var accountNumber: AccountNumber? = null
    
    private var transferReference: String? = null
    override val reference: String? get() = transferReference
    override val product: BaseProduct get() = sourceProduct
    override val phoneNumber: PhoneNumber? get() = recipientPhone
    /**
     * Unlike the request, the summary does not offer the recipient name as the description; it
     * always returns null.
     */
    override val description: String? get() = null
}
