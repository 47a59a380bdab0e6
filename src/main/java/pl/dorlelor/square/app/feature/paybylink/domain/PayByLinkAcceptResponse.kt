/*
 * Serializable reply carrying one required string read from the JSON key redirect_uri.
 */
package pl.dorlelor.square.app.feature.paybylink.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PayByLinkAcceptResponse(
    @SerialName("redirect_uri")
    val redirectURI: String,
)
