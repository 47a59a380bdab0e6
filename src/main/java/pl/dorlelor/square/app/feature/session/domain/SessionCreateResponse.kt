/*
 * Models the session-creation reply as a kotlinx.serialization type, with each snake_case JSON key
 * mapped to a property through SerialName. Properties that have defaults may be missing from the
 * payload, while the rest must be present.
 */
package pl.dorlelor.square.app.feature.session.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if access_token, default_context_hash or any of the three session integers is
 * missing or null. Every other key may be absent and then decodes to null.
 */
@Serializable
data class SessionCreateResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("confirmation_params") val confirmationParams: ConfirmationParams? = null,
    @SerialName("device_name") val deviceName: String? = null,
    @SerialName("device_fingerprint") val deviceFingerprint: String? = null,
    @SerialName("default_context_hash") val defaultContextHash: String,
    @SerialName("session_duration") val sessionDuration: Int,
    @SerialName("session_inactivity_interval") val sessionInactivityInterval: Int,
    @SerialName("session_expiration_warning") val sessionExpirationWarning: Int,
    @SerialName("device_certificate") val deviceCertificate: String? = null,
    @SerialName("token") val token: String? = null,
    @SerialName("device_certificate_unauthenticated") val deviceCertificateUnauthenticated: String? = null,
    @SerialName("token_unauthenticated") val tokenUnauthenticated: String? = null,
    /** The parking service account id that the session's parking repository sends; absent without the service. */
    @SerialName("parking") val parking: String? = null
) {
    /**
     * Each flag has three states: null when the key is absent, which is distinct from false. An
     * empty object decodes with all four flags null.
     */
    @Serializable
    data class ConfirmationParams(
        @SerialName("is_confirmation_geolocalization") val isConfirmationGeolocalization: Boolean? = null,
        @SerialName("is_confirmation_device") val isConfirmationDevice: Boolean? = null,
        @SerialName("is_show_add_device_popup") val isShowAddDevicePopup: Boolean? = null,
        @SerialName("is_strong_auth_required") val isStrongAuthRequired: Boolean? = null,
    )
}
