/*
 * Models the settings section details payload that kotlinx.serialization decodes, with optional
 * authorization and password-masking parts. SerialName maps the snake_case JSON keys to
 * properties, and the adjusted combinations are left out of encoding but rebuilt from the raw list
 * on construction.
 */
package pl.dorlelor.square.app.feature.settings.domain.section

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod

/**
 * Both parts are nullable, so callers must handle a section that comes back absent.
 */
@Serializable
data class SettingsSectionDetailsResponse(
    val authorization: AuthorizationResponse?,
    @SerialName("mask_password")
    val maskPassword: MaskPasswordResponse?,
) {

    /**
     * None of the fields has a default, so decoding fails if any key is missing.
     */
    @Serializable
    data class AuthorizationResponse(
        val method: AuthorizationMethod,
        @SerialName("permitted_operations")
        val permittedOperations: PermittedOperations,
        @SerialName("lock_authorization")
        val isAuthorizationLocked: Boolean,
    )

    /**
     * For example, combinations [0, 2, 5] give adjustedCombinations [1, 3, 6], and a null list
     * gives an empty one.
     */
    @Serializable
    data class MaskPasswordResponse(
        @SerialName("is_password_plain")
        val isPasswordPlain: Boolean,
        @SerialName("is_password_verification_required")
        val isPasswordVerificationRequired: Boolean,
        @SerialName("password_combinations")
        val passwordCombinations: List<Int>?,
    ) {
        // Every combination value incremented by one; empty when no combinations were sent.
        @Transient
        val adjustedCombinations = (passwordCombinations.orEmpty()).map(Int::inc)
    }
}
