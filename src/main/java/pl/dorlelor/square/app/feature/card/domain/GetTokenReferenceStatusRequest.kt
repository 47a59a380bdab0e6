/*
 * Serializable request pairing a card id with a unique reference under snake_case keys; the wallet
 * id defaults to null.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetTokenReferenceStatusRequest(
    @SerialName("id_card") val cardId: String,
    @SerialName("unique_reference") val uniqueReference: String,
    @SerialName("wallet_id") val walletId: String? = null,
)
