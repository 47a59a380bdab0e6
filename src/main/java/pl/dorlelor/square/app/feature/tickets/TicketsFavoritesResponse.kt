/*
 * Serializable holder for one list of tickets, read from a tickets key.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.Serializable

@Serializable
class TicketsFavoritesResponse(val tickets: List<Ticket>)
