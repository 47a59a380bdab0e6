/*
 * Serializable request body with optional id_transactions, id_qlips and basket_identifier fields.
 */
package pl.dorlelor.square.app.feature.payments.basket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so callers set only the ones they need.
 */
@Serializable
data class MakeWaitingTransferRequest(
    @SerialName("id_transactions")
    val transactionsId: List<String>? = null,
    @SerialName("id_qlips")
    val qlipsId: List<String>? = null,
    @SerialName("basket_identifier")
    val basketIdentifier: Int? = null
)
