/*
 * Serializable settings record that combines an optional account, city and client id with an
 * active flag, a user-disabled flag and permitted operations. SerialName maps the snake_case JSON
 * keys to camelCase properties.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.PermittedOperations

/**
 * No property has a default value, so with default Json settings every key must be present; only
 * account, city and clientId accept null.
 */
@Serializable
data class TicketsSettings(
    val account: BaseProduct?,
    val city: PurchasedTickets.City?,
    @SerialName("client_id")
    val clientId: String?,
    @SerialName("is_active")
    val isActive: Boolean,
    @SerialName("user_disabled_service_ticket")
    val userDisabledServiceTicket: Boolean,
    @SerialName("permitted_operations")
    val permittedOperations: PermittedOperations
)
