/*
 * Serializable reply holding one string identifier read from the key id_request.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddApplePayResponse(
    @SerialName("id_request") val idRequest : String
)
