/*
 * Describes a ticket decoded with kotlinx.serialization, mapping snake_case keys to Kotlin
 * properties and holding its price as Money and its labels as a list of TicketLabel.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

/**
 * Properties with defaults may be absent from the input; sectorId is nullable but has no default,
 * unlike the other nullable fields, and labels has no default either.
 */
@Serializable
data class Ticket(
    @SerialName("id")
    val id: String,
    @SerialName("id_city")
    val cityId: String,
    @SerialName("id_merchant")
    val merchantId: String,
    @SerialName("merchant")
    val merchant: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("description_short")
    val shortDescription: String? = null,
    @SerialName("display_order")
    val displayOrder: Int? = null,
    @SerialName("icon")
    val icon: String? = null,
    @SerialName("is_favorite")
    val isFavorite: Boolean = false,
    @SerialName("name")
    val name: String,
    @SerialName("price")
    val price: Money,
    @SerialName("sector_id")
    val sectorId: Int?,
    @SerialName("ticket_type_id")
    val ticketTypeId: Int? = null,
    @SerialName("tid")
    val tid: String,
    @SerialName("usage_type")
    val usageType: String,
    @SerialName("labels")
    val labels: List<TicketLabel>
)
