/*
 * Builds TicketsListViewModel with a fake ticket repository, a storage that keeps nothing, a fixed
 * clock and a presentation factory that records every ticket pages entry it receives. Running the
 * state task must split the data into active, favourite and inactive sections and show a buy
 * button. Dispatching the tapped ticket's id must yield ShowDetails. When its presentation runs,
 * it must open the pages with all purchased tickets in order, at the tapped index and with the
 * server's time rather than the device clock.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.tickets.ArchiveTickets
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketsFavoritesResponse
import pl.dorlelor.square.app.feature.tickets.TimeResponse
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketPagesScreen
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketsEntryModel
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepository
import pl.dorlelor.square.app.feature.tickets.usecase.list.TicketsListUseCase
import pl.dorlelor.square.app.feature.user.settings.repository.TicketsSettingsRepository
import pl.dorlelor.square.lib.DateTimeProvider

/** Tickets list (as AppComponent.createTicketsListPresentation builds it): the tickets load into the active, favourite and inactive sections, and a tapped ticket opens its page among all the user's tickets. */
class TicketsListViewModelTest {
    /**
     * The device clock runs thirty seconds ahead of the server time, so the last assertion can
     * tell which of the two the page received.
     */
    private val now = Instant.parse("2026-05-04T08:00:00Z")
    private val serverTime = Instant.parse("2026-05-04T07:59:30Z")
    private fun ticket(id: String) = PurchasedTickets.Ticket(id = id, cityId = "c1", ticketId = "t-$id", name = "Bilet $id", ticketName = "Bilet $id",
        description = "", merchant = "MPK", merchantId = "m1", price = Money.ofStrings("4.60", "PLN"), source = "app", isTicketToActivate = false,
        countdownTime = false, validateParameters = null, properties = emptyList(), additionalFunctionalities = TicketAdditionalFunctionalities())
    /**
     * The single favourite, expected as the only name in the favourite section.
     */
    private val favourite = Ticket(id = "f1", cityId = "c1", merchantId = "m1", name = "Bilet miesięczny", price = Money.ofStrings("110.00", "PLN"),
        sectorId = null, tid = "f1", usageType = "TIME", labels = emptyList())

    // the tickets API: the purchased tickets, the server time, the favourites and an empty archive
    private val api = object : TicketRepository by stub() {
        // Answers with the purchased tickets: ticket 1 must end up in the active section and
        // ticket 2 in the inactive one. The BUY_TICKET permission goes with them.
        override suspend fun refreshUserLock(): Any = PurchasedTickets(null, listOf(ticket("1")), listOf(ticket("2")),
            PermittedOperations(listOf(ActionType.BUY_TICKET)))
        // Answers with the server time.
        override suspend fun clearUserLocks(): Any = TimeResponse(serverTime)
        override suspend fun getUserLockState() = TicketsFavoritesResponse(listOf(favourite))
        // An empty archive with no next page.
        override suspend fun fetchTicketsPage(paginator: Paginator, ticketId: String?): Any = ArchiveTickets(emptyList(), Pagination(hasNextPage = false))
    }
    // the device's storage
    private val storage = object : StorageRepository by stub() {
        // Writes are dropped and reads return null, so every stored setting reads as missing.
        override suspend fun writeSecure(key: String, value: String) {}
        override suspend fun readSecure(key: String): String? = null
    }
    /**
     * Only getStatus is answered, with login jan.
     */
    private val profile = object : MobileProfileDataSource by stub() { override suspend fun getStatus() = MobileProfileModel(login = "jan") }
    private val clock = object : DateTimeProvider {
        override fun getInstant() = now
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    private val opened = mutableListOf<TicketsEntryModel>()
    private val screens = object : TicketsPresentationFactory by stub() {
        // Records the entry model and returns a stub screen.
        override fun createTicketsPagesPresentation(ticketsEntryModel: TicketsEntryModel) = stub<TicketPagesScreen>().also { opened += ticketsEntryModel }
    }
    // the session's own list actions (its handlers, PurchasedTicketsMapper and NavigatingListItemMapper, are not built yet): the tickets' agreement only
    private val sessionActions = TicketListFactory { null }
    /**
     * The list is built for TicketStatus.ACTIVE, and stub() fills the remaining dependencies.
     */
    private val list = TicketsListViewModel(screens, clock, TicketsListUseCase(api, profile, storage), api, stub(), TicketStatus.ACTIVE, stub(),
        sessionActions, TicketsSettingsRepository(storage), EventPublishUseCase(stub<EventBus>()), stub())
    /**
     * Reads a section's ticket names; the cast fails if an item is not a ticket item.
     */
    private fun TicketsListModel.TicketListSection.names() = items.map { (it as TicketsListModel.TicketItemModel).ticketName.text }

    @Test
    fun theTicketsLoadIntoTheirSectionsAndATappedOneOpensItsPage() = runBlocking {
        // The state task is run directly, and the cast fails unless it yields a list model.
        val model = list.state.runSuspending() as TicketsListModel
        val sections = model.ticketLists as TicketsListModel.TicketSection.TicketSections
        // Compared in order: active, favourite, inactive.
        assertEquals(listOf(listOf("Bilet 1"), listOf("Bilet miesięczny"), listOf("Bilet 2")),
            listOf(sections.activeTicketsSection, sections.favoriteTicketsSection, sections.inactiveTicketsSection).map { it.names() })
        assertEquals(true, model.buyTicketButton != null)

        // The only inactive item is ticket 2.
        val tapped = sections.inactiveTicketsSection.items.single() as TicketsListModel.TicketItemModel
        (list.dispatch(tapped.id) as ListAction.ShowDetails).presentation.runSuspending()
        // Running the presentation must have opened exactly one pages screen.
        val page = opened.single()
        // The pages cover both purchased tickets with the active one first, so index 1 points at
        // ticket 2, the tapped one.
        assertEquals(listOf("1", "2"), page.items.map { it.id })
        assertEquals(1, page.index)
        // the page counts time by the server's clock
        assertEquals(serverTime, page.date)
    }
}
