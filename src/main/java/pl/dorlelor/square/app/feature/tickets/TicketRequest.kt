/*
 * Serializable ticket request; cityId and ticketToProlong use the JSON keys id_city and
 * id_active_ticket, and login and quantity default to null.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TicketRequest(
    val login: String? = null,
    val id: String,
    @SerialName("id_city") val cityId: String,
    @SerialName("id_active_ticket") val ticketToProlong: String? = null,
    val quantity: Int? = null
)
