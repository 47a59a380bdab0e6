/*
 * Request body sent as JSON, with codeVerifier serialized under the snake_case key code_verifier
 * and hash under its own name.
 */
package pl.dorlelor.square.app.feature.sylano.servicedata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SylanoServiceDataRequest(
    @SerialName("code_verifier")
    val codeVerifier: String,
    val hash: String
)
