/*
 * Serializable ticket payload whose snake_case JSON keys map onto camelCase properties through
 * SerialName, while ticket keeps its property name as key.
 */
package pl.dorlelor.square.app.feature.blik.domain.ticket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlikGetTicketResponse(
    val ticket: String,
    @SerialName("id_blik_tickets")
    val ticketId: String,
    @SerialName("validity_period")
    val validityPeriod: Int,
    @SerialName("remaining_time")
    val remainingTime: Int,
    @SerialName("is_copying_enabled")
    val isCopyingEnabled: Boolean,
)
