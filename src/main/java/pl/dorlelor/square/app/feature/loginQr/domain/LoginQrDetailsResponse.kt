package pl.dorlelor.square.app.feature.loginQr.domain

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails on any missing key; loginDate needs a contextual
 * serializer for Instant registered.
 */
@Serializable
data class LoginQrDetailsResponse(
    @SerialName("qr_uuid")
    val uuid: String,
    @SerialName("login_date")
    @Contextual
    val loginDate: Instant,
    @SerialName("browser_fingerprint")
    val browserFingerprint: String,
    @SerialName("mobile_fingerprint")
    val mobileFingerprint: String
)
