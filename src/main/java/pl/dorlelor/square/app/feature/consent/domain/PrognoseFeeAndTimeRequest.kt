/*
 * Defines a serializable request body holding a list of per-transfer entries. Each entry requires
 * an amount, sender account, transfer date and transfer type, and may carry a BIC or SWIFT code,
 * provision and recipient accounts, charges and mode. SerialName maps each property to its
 * snake_case JSON key.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer

@Serializable
data class PrognoseFeeAndTimeRequest(
    @SerialName("transfers_info")
    val transfersInfo: List<TransfersInfo>
) {
    /**
     * Optional fields default to null, so callers can leave them out; under
     * kotlinx.serialization's default settings, properties equal to their defaults are not
     * encoded.
     */
    @Serializable
    data class TransfersInfo(
        val amount: Money,
        @SerialName("bic_or_swift")
        val bicOrSwift: String? = null,
        @SerialName("provision_account_number")
        val provisionAccountNumber: AccountNumber? = null,
        @SerialName("recipient_account_number")
        val recipientAccountNumber: AccountNumber? = null,
        @SerialName("sender_account_number")
        val senderAccountNumber: AccountNumber,
        @SerialName("transfer_charges")
        val transferCharges: String? = null,
        @SerialName("transfer_date")
        val transferDate: LocalDate,
        @SerialName("transfer_type")
        val transferType: Transfer.Type,
        @SerialName("transfer_mode")
        val transferMode: Transfer.Mode? = null
    )
}
