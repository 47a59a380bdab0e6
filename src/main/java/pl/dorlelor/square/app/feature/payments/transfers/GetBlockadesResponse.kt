/*
 * Deserialized blockades response; the JSON key "list" is read into transfers as history items.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.history.Transaction

@Serializable
internal data class GetBlockadesResponse(
    @SerialName("list") val transfers: List<Transaction.HistoryItem>
)
