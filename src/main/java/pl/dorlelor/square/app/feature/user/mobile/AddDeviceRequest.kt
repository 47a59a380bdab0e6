/*
 * Serializable request body pairing a required mobile password with a nullable device PIN and
 * optional extras.
 */
package pl.dorlelor.square.app.feature.user.mobile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * devicePin has no default, so callers must pass it explicitly, even as null.
 */
@Serializable
data class AddDeviceRequest(
    @SerialName("mobile_password") val mobilePassword: String,
    @SerialName("device_pin") val devicePin: String?,
    @SerialName("secret") val secret: String? = null,
    @SerialName("public_key") val publicKey: String? = null,
    @SerialName("agreements") val agreements: List<String>? = null,
    @SerialName("previous_id") val previousId: String? = null,
)
