/*
 * Describes a mobile profile's login, authorization type, offline shortcuts and optional secret
 * and biometric values as a serializable record with snake_case keys.
 */
package pl.dorlelor.square.app.feature.mobileprofile.domain

import kotlinx.serialization.SerialName
import pl.dorlelor.square.app.feature.shortcuts.Shortcut

/**
 * Only login is required when decoding; a missing authorization_type becomes TRADITIONAL_PASSWORD,
 * serialized as "TEXT".
 */
@kotlinx.serialization.Serializable
data class MobileProfileModel(
    @SerialName("login") val login: String,
    @SerialName("authorization_type") val authorizationType: AuthorizationType = AuthorizationType.TRADITIONAL_PASSWORD,
    @SerialName("offline_shortcuts") val offlineShortcuts: List<Shortcut> = listOf(),
    @SerialName("old_secret") val oldSecret: String? = null,
    @SerialName("biometric_uuid") val biometricUuid: String? = null,
)
