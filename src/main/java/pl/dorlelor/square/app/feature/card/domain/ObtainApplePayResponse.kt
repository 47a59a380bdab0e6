/*
 * Response payload in which activation data and encrypted data are required strings. wrappedKey
 * and ephemeralPublicKey are nullable, so the decoded value may hold null for either key.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ObtainApplePayResponse(
    @SerialName("activation_data")
    val activationData: String,
    @SerialName("encrypted_data")
    val encryptedData: String,
    @SerialName("wrapped_key")
    val wrappedKey: String?,
    @SerialName("ephemeral_public_key")
    val ephemeralPublicKey: String?
)
