/*
 * Serializes a PIN change body in which only pin is required; idDevice, login and password default
 * to null.
 */
package pl.dorlelor.square.app.feature.settings.domain.security

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangePinRequest(
    @SerialName("id_device") val idDevice: String? = null,
    @SerialName("pin") val pin: String,
    @SerialName("login") val login: String? = null,
    @SerialName("password") val password: String? = null,

) {
    companion object Fields
}
