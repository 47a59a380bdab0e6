/*
 * Holds the payment part of a pay-by-link response: date, amount, title, both parties' names and
 * addresses, account number and optional commission, decoded from JSON, with a transfer-info slot
 * that is filled in after decoding.
 */
package pl.dorlelor.square.app.feature.paybylink.domain

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

@Serializable
data class PayByLinkPaymentResponse(
    @Contextual
    @SerialName("transaction_date")
    val transactionDate: Instant,
    val amount: Money,
    val title: String,
    @SerialName("recipient_name")
    val recipientName: String,
    @SerialName("recipient_address")
    val recipientAddress: String,
    @SerialName("remitter_name")
    val remitterName: String,
    @SerialName("remitter_address")
    val remitterAddress: String,
    val nrb: AccountNumber,
    val commission: Money?,
) {
    /**
     * Transient keeps this out of serialization, so it is null after decoding until assigned;
     * declared in the body, it is also left out of the data class's equals, hashCode and copy.
     */
    @Transient
    var transferInfo: TransferInfo? = null

    /**
     * Prints only the constructor properties, so transferInfo never shows up in the text.
     */
    override fun toString() =
        "PayByLinkPaymentResponse(transactionDate=$transactionDate, amount=$amount, title=$title, " +
                "recipientName=$recipientName, recipientAddress=$recipientAddress, remitterName=$remitterName, " +
                "remitterAddress=$remitterAddress, nrb=$nrb, commission=$commission)"
}
