/*
 * Describes a transfer that is about to be made, as a serializable payload of sender and optional
 * recipient accounts, amount, transfer type, mode, charges and date.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer.Mode
import pl.dorlelor.square.app.feature.payments.transfers.Transfer.Type
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType

/**
 * Sender, amount, type, mode and date must always be given; the other fields default to null, so
 * callers may leave them out and decoding accepts missing keys. Each SerialName sets the
 * snake_case key on the wire, so renaming a property leaves the JSON unchanged.
 */
@Serializable
data class TransferInfoRequest(
    @SerialName("sender_account_number")
    val senderAccountNumber: AccountNumber,
    @SerialName("recipient_account_number")
    val recipientAccountNumber: AccountNumber? = null,
    @SerialName("provision_account_number")
    val provisionAccountNumber: AccountNumber? = null,
    @SerialName("bic_or_swift")
    val bicOrSwift: String? = null,
    @SerialName("amount")
    val amount: Money,
    @SerialName("transfer_type")
    val transferType: Type,
    @SerialName("transfer_mode")
    val transferMode: Mode,
    @SerialName("transfer_charges")
    val transferCharge: TransferChargeType? = null,
    @SerialName("transfer_date")
    val date: LocalDate,
)
