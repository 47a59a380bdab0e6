/*
 * Request body in which every field is nullable, so each may be left null. Reason values go
 * through StringEnumSerializer.
 */
package pl.dorlelor.square.app.feature.loginQr.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class LoginQrDeactivateRequest(
    val uuid: String?,
    @SerialName("short_code")
    val shortCode: String?,
    val reason: Reason?
) {
    @Serializable(Reason.ReasonSerializer::class)
    enum class Reason {
        ERROR_NO_MOBILE,
        ERROR_NO_PROFILE,
        REJECTED;

        // Unknown values fall back to REJECTED
        object ReasonSerializer : StringEnumSerializer<Reason>(values(), REJECTED)
    }
}
