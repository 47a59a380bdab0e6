/*
 * Serializable request body with an account id, email and agreement ids, written under snake_case
 * JSON keys.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HighwaysActivateRequest(
    @SerialName("id_account") val accountId: String,
    @SerialName("email") val email: String,
    @SerialName("id_agreements") val agreementsIds: List<String?> = emptyList(),
)
