/*
 * Serializable request body carrying a login QR uuid or short_code, each optional and null unless
 * set.
 */
package pl.dorlelor.square.app.feature.loginQr.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginQrProcessingRequest(
    @SerialName("uuid")
    val uuid: String? = null,
    @SerialName("short_code")
    val shortCode: String? = null
)
