/*
 * Serializable result of accepting a BLIK ticket, carrying transaction references, date, type and
 * amount.
 */
package pl.dorlelor.square.app.feature.blik.domain.transaction

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse

/**
 * Every field defaults to null, so JSON missing any key still decodes; the Contextual date needs a
 * LocalDate serializer registered in the Json module, and the type reuses the check-ticket enum.
 */
@Serializable
data class BlikAcceptTicketResponse(

    @SerialName("tx_ref")
    val transactionIdentifier: Long? = null,

    @SerialName("ext_tx_ref")
    val externalTransactionIdentifier: Long? = null,

    @Contextual
    @SerialName("transaction_date")
    val transactionDate: LocalDate? = null,

    @SerialName("tx_type")
    val transactionType: BlikCheckTicketTransactionResponse.TransactionType? = null,

    @SerialName("amount")
    val amount: Money? = null)
