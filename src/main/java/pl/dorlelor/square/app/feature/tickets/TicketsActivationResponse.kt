/*
 * Serializable ticket-activation response whose only field is a nullable PurchasedTickets.City.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.Serializable

@Serializable
data class TicketsActivationResponse(
    val city: PurchasedTickets.City?
)
