/*
 * Holds the data a ticket pager opens with: the ticket to start on, the full ticket list, a flag,
 * and optional values shared by every page. One variant reads its list from a paginated source by
 * flattening the archived tickets of each loaded option. The other takes an explicit list plus a
 * timer, image, highlight, related tickets, city and instant. The companion functions build each
 * variant from the argument names their callers use, and index gives the starting page found from
 * the anchor ticket.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.pages

import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.tickets.ArchiveTickets
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets

/**
 * The subclasses only forward values, so all state here is fixed when an entry is built and
 * nothing changes it later.
 */
sealed class TicketsEntryModel(
    private val anchorTicket: PurchasedTickets.Ticket,
    val items: List<PurchasedTickets.Ticket>,
    val paginated: Boolean,
    val timer: FlowTimer? = null,
    val pageState: ImageSource? = null,
    val highlight: Boolean? = null,
    val related: List<PurchasedTickets.Ticket>? = null,
    val city: PurchasedTickets.City? = null,
    val date: Instant? = null,
) {
    // Position of the initial ticket, falling back to the first page when it is not in the list.
    val index = maxOf(items.indexOf(anchorTicket), 0)

    /**
     * The items are read from paginator.options once, at construction, so options loaded
     * afterwards are not in this list. Every option must be an ArchiveTickets or the cast throws,
     * and the optional fields keep their null defaults.
     */
    class PaginatedEntry(
        initialItem: PurchasedTickets.Ticket,
        val paginator: FormDataSource,
        paginated: Boolean
    ) : TicketsEntryModel(initialItem, paginator.options.flatMap { (it as ArchiveTickets).archivedTickets }, paginated = paginated)

    class ListEntry(
        initialItem: PurchasedTickets.Ticket,
        items: List<PurchasedTickets.Ticket>,
        paginated: Boolean,
        timer: FlowTimer?,
        pageState: ImageSource?,
        highlight: Boolean?,
        related: List<PurchasedTickets.Ticket>?,
        city: PurchasedTickets.City?,
        date: Instant?,
    ) : TicketsEntryModel(initialItem, items, paginated, timer, pageState, highlight, related, city, date)

    /**
     * The entries under the names the ticket list and the archive pass: the flag that becomes the
     * details' offline mode is readOnly / isRefreshNeeded there.
     */
    companion object {
        // Same-named functions let callers build either variant with their own parameter names
        // while the constructors keep the base class names.
        fun PaginatedEntry(ticket: PurchasedTickets.Ticket, section: FormDataSource, readOnly: Boolean) =
            TicketsEntryModel.PaginatedEntry(initialItem = ticket, paginator = section, paginated = readOnly)

        fun ListEntry(
            ticket: PurchasedTickets.Ticket,
            allTickets: List<PurchasedTickets.Ticket>,
            isRefreshNeeded: Boolean,
            countdownTimer: FlowTimer?,
            logoDescription: ImageSource?,
            canBuyTicket: Boolean?,
            expiredTickets: List<PurchasedTickets.Ticket>?,
            city: PurchasedTickets.City?,
            currentInstant: Instant?,
        ) = TicketsEntryModel.ListEntry(
            initialItem = ticket, items = allTickets, paginated = isRefreshNeeded, timer = countdownTimer,
            pageState = logoDescription, highlight = canBuyTicket, related = expiredTickets, city = city,
            date = currentInstant,
        )
    }
}
