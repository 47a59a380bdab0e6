/*
 * Serializable request body with a required id_transactions list and an optional id_qlips list
 * that defaults to null.
 */
package pl.dorlelor.square.app.feature.payments.basket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EndWaitingTransferRequest(
    @SerialName("id_transactions")
    val transactionsId: List<String>,
    @SerialName("id_qlips")
    val qlipsId: List<String>? = null
)
