package pl.dorlelor.square.app.feature.paybylink.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps the JSON key redirect_uri; its value may be null.
 */
@Serializable
data class PayByLinkRejectResponse(
    @SerialName("redirect_uri")
    val redirectURI: String?,
) {
    /** [redirectURI] under the name the authorization mapper reads. */
    val redirectUri: String? get() = redirectURI
}
