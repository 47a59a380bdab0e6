/*
 * Defines the decoded body of a pay-by-link details response: its id, optional payment and product
 * data, owners, acceptance times, an error code and a redirect address, with JSON snake_case keys
 * mapped through SerialName.
 */
package pl.dorlelor.square.app.feature.paybylink.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct

/**
 * Properties with defaults may be missing from the JSON, while totalTimeToAccept and redirectURI
 * have no default values.
 */
@Serializable
data class PayByLinkDetailsResponse(
    val id: String,
    val payment: PayByLinkPaymentResponse? = null,
    val products: List<BaseProduct>? = null,
    val owners: List<OwnerResponse>? = null,

    @SerialName("remaining_time_to_accept")
    val remainingTimeToAccept: Int? = null,

    @SerialName("total_time_to_accept")
    val totalTimeToAccept: Int,

    @SerialName("error_code")
    val errorCode: String? = null,

    @SerialName("redirect_uri")
    val redirectURI: String?,
) {
    /** [redirectURI] under the name the authorization mapper reads. */
    val redirectUri: String? get() = redirectURI
}
