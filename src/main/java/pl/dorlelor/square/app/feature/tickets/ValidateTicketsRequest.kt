/*
 * Serializable request body with ticket ids sent under a snake_case key, an optional login and QR
 * code, and a nullable list of typed key-value parameters.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ValidateTicketsRequest(
    val login: String? = null,
    @SerialName("id_vas_tickets") val idVasTickets: List<String>,
    val qrcode: String? = null,
    val parameters: List<KeyValue>?
) {
    @Serializable
    data class KeyValue(
        val key: String?,
        val value: String?,
        val type: String?
    )
}
