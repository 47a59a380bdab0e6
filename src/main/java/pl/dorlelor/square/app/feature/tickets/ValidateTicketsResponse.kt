/*
 * Serializable validation response whose tickets list reuses PurchasedTickets.Ticket and may be
 * null.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.Serializable

@Serializable
data class ValidateTicketsResponse(val tickets: List<PurchasedTickets.Ticket>?)
