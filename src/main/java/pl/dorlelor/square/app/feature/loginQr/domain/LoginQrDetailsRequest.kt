/*
 * Serializable request body that names a login QR code by uuid or short_code, either of which may
 * be left null.
 */
package pl.dorlelor.square.app.feature.loginQr.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginQrDetailsRequest(
    @SerialName("uuid")
    val uuid: String? = null,
    @SerialName("short_code")
    val shortCode: String? = null
)
