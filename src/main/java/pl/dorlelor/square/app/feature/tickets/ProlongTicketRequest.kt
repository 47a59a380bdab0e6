/*
 * Serializable request body pairing the ticket being extended with the next ticket's id.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only login may be absent; both ticket ids are required.
 */
@Serializable
data class ProlongTicketRequest(
    @SerialName("login")
    val login: String? = null,
    @SerialName("id")
    val extendedTicketId: String,
    @SerialName("id_next_ticket")
    val nextTicketId: String,
)
