/*
 * Serializable body that sends one card identifier under the key id_card.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddApplePayRequest(
    @SerialName("id_card") val cardId: String
)
