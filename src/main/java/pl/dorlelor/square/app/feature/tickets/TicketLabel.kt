/*
 * Holds one label decoded with kotlinx.serialization, tying a ticket by its id to optional
 * dictionary ids.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and ticketId are needed when decoding; each dictionary id becomes null when its key is
 * absent.
 */
@Serializable
data class TicketLabel(
    @SerialName("id")
    val id: String,
    @SerialName("id_ticket")
    val ticketId: String,
    @SerialName("id_dict_vas_ticket_discounts_types")
    val idTicketDiscountsTypes: String? = null,
    @SerialName("id_dict_vas_ticket_usage_types")
    val idTicketUsageTypes: String? = null,
    @SerialName("id_dict_vas_ticket_kinds")
    val idTicketKinds: String? = null,
    @SerialName("id_dict_vas_ticket_types")
    val idTicketTypes: String? = null,
    @SerialName("id_dict_vas_ticket_zones")
    val idTicketZones: String? = null
)
