/*
 * Request body for revoking a consent. It is serialized with snake_case keys for the partner and
 * token ids, and additional data defaults to null when not given.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.AdditionalData

@Serializable
data class ConsentRevokeRequest(
    @SerialName("id_partner")
    val idPartner: String,
    @SerialName("id_token")
    val idToken: String,
    val type: GetHistoryResponse.HistoryDataResponse.HistoryDataResponseType,
    @SerialName("additional_data")
    val additionalData: AdditionalData? = null,
)
