/*
 * Deserializes one page of archived tickets with its pagination and exposes the tickets with each
 * one's state set to ARCHIVED.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.Pagination

@Serializable
data class ArchiveTickets(
    @SerialName(value = "archive") private val _archive: List<PurchasedTickets.Ticket>,
    @SerialName(value = "pagination") override val paginator: Pagination,
) : PagedSource {

    /**
     * Derived once at construction by copying each ticket. It is marked Transient, so it is
     * neither read from nor written to JSON.
     */
    @Transient
    val archivedTickets = _archive.map { it.copy(state = PurchasedTickets.Ticket.TicketState.ARCHIVED) }
}
