/*
 * Deserialized last-transfers response; with no SerialName, transfers binds to the JSON key
 * "transfers".
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.history.Transaction

@Serializable
internal data class GetLastTransfersResponse(
    /**
     * Represents the transfers
     *
     */
    val transfers: List<Transaction.HistoryItem>
)
