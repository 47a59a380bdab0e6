/*
 * Carries the transaction ids to spread and the number of installments, serialized under
 * snake_case keys such as id_transactions.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.Placeholder

@Serializable
data class SpreadTransactionRequest(
    val id: String,
    @SerialName("id_transactions")
    val idTransactions: List<String>,
    @SerialName("installments_number")
    val installmentsNumber: Int
) : Placeholder
