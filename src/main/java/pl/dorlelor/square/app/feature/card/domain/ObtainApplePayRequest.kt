/*
 * Request payload with a request id, a string-to-string certificates map, a nonce and the nonce's
 * signature, using snake_case keys for the multiword fields.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ObtainApplePayRequest(
    @SerialName("id_request")
    val idRequest: String,
    @SerialName("certificates_dictionary")
    val certificatesDictionary: Map<String, String>,
    val nonce: String,
    @SerialName("nonce_signature")
    val nonceSignature: String
)
