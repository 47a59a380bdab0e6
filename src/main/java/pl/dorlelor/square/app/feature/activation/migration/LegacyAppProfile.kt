/*
 * Serializable record of a profile from the legacy app, used by activation migration, which also
 * satisfies IdentifiablePlaceholder through its login.
 */
package pl.dorlelor.square.app.feature.activation.migration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class LegacyAppProfile(
    val name: String,
    val login: String,
    @SerialName("password_type")
    val passwordType: AuthorizationType,
    @SerialName("is_default")
    val isDefault: Boolean,
    @SerialName("is_biometry_authentication_enabled")
    val isBiometryAuthenticationEnabled: Boolean?,
) : IdentifiablePlaceholder {

    // The login is what identifies a profile.
    override val id: String get() = login
}
