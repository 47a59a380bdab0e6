/*
 * Holds the decoded reply to making waiting transfers: an optional basket identifier and the saved
 * transactions.
 */
package pl.dorlelor.square.app.feature.payments.basket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse

/**
 * A missing basket_identifier decodes to null, but a missing transactions key fails decoding.
 */
@Serializable
data class MakeWaitingTransferResponse(
    @SerialName("basket_identifier") val basketIdentifier: Int? = null,
    @SerialName("transactions") val list: List<TransferSavedResponse>
)
