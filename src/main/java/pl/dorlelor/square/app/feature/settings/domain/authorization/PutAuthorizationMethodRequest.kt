/*
 * Serializable payload that pairs an authorization method with a boolean status, optionally naming
 * a device and extra data.
 */
package pl.dorlelor.square.app.feature.settings.domain.authorization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.AdditionalData
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod

/**
 * The device and additionalData fields use the keys id_device and additional_data, and are null
 * when those keys are missing on decode.
 */
@Serializable
data class PutAuthorizationMethodRequest(
    val method: AuthorizationMethod,
    val status: Boolean,
    @SerialName("id_device")
    val device: String? = null,
    @SerialName("additional_data")
    val additionalData: AdditionalData? = null
)
