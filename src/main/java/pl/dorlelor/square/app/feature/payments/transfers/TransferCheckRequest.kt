/*
 * Defines the body of a transfer check as a kotlinx.serialization type, with most keys renamed to
 * snake_case through @SerialName. Source product, payment date, mode and type must always be
 * given. The recipient, amounts, title, phone, charges, BIC/SWIFT and commission account are
 * optional.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * Each optional field defaults to null, so a caller fills in only what the transfer needs. With
 * default Json settings, fields still equal to their defaults are left out when encoding. amount
 * and title keep their property names as JSON keys.
 */
@Serializable
data class TransferCheckRequest(
    @SerialName("source_product")
    val sourceProduct: BaseProduct,
    @SerialName("recipient_account_number")
    val recipientAccountNumber: AccountNumber? = null,
    val amount: Money? = null,
    @SerialName("vat_amount")
    val vatAmount: Money? = null,
    val title: String? = null,
    @SerialName("payment_date")
    val paymentDate: LocalDate,
    @SerialName("recipient_phone")
    val recipientPhone: PhoneNumber? = null,
    @SerialName("transfer_mode")
    val mode: Transfer.Mode,
    @SerialName("transfer_type")
    val type: Transfer.Type,
    @SerialName("transfer_charges")
    val transferCharges: TransferChargeType? = null,
    @SerialName("bic_or_swift")
    val bicOrSwift: String? = null,
    @SerialName("commission_account")
    val commissionAccount: BaseProduct? = null,
)
