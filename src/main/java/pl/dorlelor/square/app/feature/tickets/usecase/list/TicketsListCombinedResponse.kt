/*
 * Bundles what one load of the ticket list yields: the purchased tickets, whether archived tickets
 * exist, the time to use, and whether the tickets came from the offline cache.
 */
package pl.dorlelor.square.app.feature.tickets.usecase.list

import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.TimeResponse

data class TicketsListCombinedResponse(
    val purchasedTickets: PurchasedTickets,
    val isArchivedTicketsAvailable: Boolean,
    val serverTime: TimeResponse,
    val isOfflineMode: Boolean
)
