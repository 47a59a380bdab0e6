package pl.dorlelor.square.app.feature.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload keys come from the SerialName values, so properties can be renamed without changing
 * parsing.
 */
@Serializable
data class UserDeepLinkActivation(
    @SerialName("temporary_token")
    val token: String,
    @SerialName("password")
    val passwordType: InternetBankingPasswordType,
) {
    /** The token under the JSON name the deep link handler reads it by. */
    val temporaryToken: String get() = token

    override fun toString(): String {
        return "UserDeepLinkActivation(token=$token, passwordType=$passwordType)"
    }
}
