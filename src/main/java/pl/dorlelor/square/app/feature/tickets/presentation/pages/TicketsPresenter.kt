/*
 * Turns a TicketsEntryModel into the configuration for the tickets pages and exposes a fixed
 * translated title as domain data. A paginated entry becomes a PaginatedList that rebuilds detail
 * screens from each batch of responses. A list entry becomes a PagerState with one page per
 * ticket. Both start at entryModel.index, and createDetails builds every page.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.pages

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.PaginatedList
import pl.dorlelor.square.app.feature.tickets.ArchiveTickets
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsScreen
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketsDetailsEntryModel
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.lib.translations.Translations

class TicketsPresenter(
    private val entryModel: TicketsEntryModel,
    private val presentationFactory: TicketsPresentationFactory,
) : BasePresentation(), TicketPagesScreen {

    private val title = FlowFactory.createReadOnlyValue(Translations.TicketsTranslations.details.title())

    override fun getDomainData() = title

    /**
     * The when needs no else branch because TicketsEntryModel is sealed, so a new variant must be
     * handled here.
     */
    override fun getConfig() = GuardedTask {
        when (val m = entryModel) {
            is TicketsEntryModel.PaginatedEntry -> PaginatedList(entryModel.index, m.paginator) { responses ->
                responses.flatMap { (it as ArchiveTickets).archivedTickets }.map { createDetails(it) }
            }
            is TicketsEntryModel.ListEntry -> PagerState(
                entryModel.items.map { PagerState.PageContent(createDetails(it)) },
                FlowFactory.newMutableCell(entryModel.index),
            )
        }
    }

    /**
     * Every page gets the same flag, timer, image, highlight, related list, city and instant, and
     * only the ticket differs; for a paginated entry those values are the null defaults.
     */
    private fun createDetails(ticket: PurchasedTickets.Ticket): TicketDetailsScreen {
        return presentationFactory.createTicketsDetailsPresentation(TicketsDetailsEntryModel(
            ticket, entryModel.paginated, entryModel.timer, entryModel.pageState, entryModel.highlight,
            entryModel.related, entryModel.city, entryModel.date
        ))
    }
}
