/*
 * Serializable request pairing a required merchant id with an optional login that defaults to
 * null.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckUserLockRequest(
    val login: String? = null,
    @SerialName("id_merchant")
    val idMerchant: String
)
