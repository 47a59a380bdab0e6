package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.factory.AnnouncementPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.geolocation.LocationState
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.tickets.CheckUserLockListResponse
import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest
import pl.dorlelor.square.app.feature.tickets.Cities
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketsMenuTree
import pl.dorlelor.square.app.feature.tickets.Tree
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.CheckLockAndLoadMenuUseCase
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.CancellableRequester

/** Ticket purchase (as AppPresentationFactory.createTicketsPurchasePresentation builds it): the city's merchant is checked and its menu loaded, the chosen type and parent level give their tickets, a tapped ticket goes on to the purchase; the merchant row is the captioned field the screen draws, its click opening the merchant picker. */
class PurchasePresenterTest {
    private fun merchant(id: String) = PurchasedTickets.City.TicketMerchant(id, "c1", "MPK $id", displayOrder = 0)
    private val krakow = PurchasedTickets.City("c1", "k1", "Kraków", merchants = listOf(merchant("m1"), merchant("m2")))
    private fun ticket(id: String) = Ticket(id = id, cityId = "c1", merchantId = "m1", name = "Bilet $id", price = Money.ofStrings("4.60", "PLN"),
        sectorId = null, tid = id, usageType = "TIME", labels = emptyList())
    private fun node(id: String, tickets: List<String> = emptyList(), vararg children: Tree) = Tree(id, id, id, tickets, false, children.toList())
    // types: single fares (t1), or passes with a normal (t2) and a reduced (t3) category
    private val menu = TicketsMenuTree(listOf("t1", "t2", "t3").map(::ticket),
        node("root", emptyList(), node("single", listOf("t1")), node("passes", emptyList(), node("normal", listOf("t2")), node("reduced", listOf("t3")))))

    // the tickets API: the cities, the merchant's lock (none) and its menu
    private val checked = mutableListOf<String>()
    private val loaded = mutableListOf<Pair<String?, String?>>()
    private var whileTheCitiesLoad: suspend () -> Unit = {}
    private val api = object : TicketPurchaseRepository by stub() {
        override suspend fun cancelPurchase(id: String?, value: String?): Any = Cities(null, listOf(krakow)).also { whileTheCitiesLoad() }
        override suspend fun checkUserLock(request: CheckUserLockRequest): Optional<CheckUserLockListResponse> =
            Optional.Value(CheckUserLockListResponse(emptyList())).also { checked += request.idMerchant }
        override suspend fun validateTicket(id: String?, value: String?): Any = menu.also { loaded += id to value }
    }
    // the device's location: none known
    @Suppress("UNCHECKED_CAST")
    private val location = CancellableRequester { (it as Callback2<Any?>).onSuccess(LocationState.Idle); Cancellable.NO_OP }
    private val bought = mutableListOf<Ticket>()
    private val screens = object : TicketsPresentationFactory by stub() {
        override fun createTicketsPurchaseDetailsPresentation(ticket: Ticket, flowTimer: FlowTimer?, purchasedTicket: PurchasedTickets.Ticket?) =
            stub<PurchaseScreen>().also { bought += ticket }
    }
    // the app's events: a ticket cancelled elsewhere
    private val cancellations = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    private val events = object : SupplierUseCase<Flow<Any>> { override fun get(): Flow<Any> = cancellations }
    private val presenter = PurchasePresenter(api, location, stub(), "c1", null, GlobalNotificationHandler(), events,
        CheckLockAndLoadMenuUseCase(api), AnnouncementPresentationFactory { stub() }, screens, null)

    @Before fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
    @After fun leave() { presenter.lifecycle.setStacked(false); resetMainWhenFree() }

    private suspend fun open(): PurchasePickers {
        presenter.lifecycle.setStacked(true)
        presenter.lifecycle.setVisible(true)
        return presenter.state.runSuspending() as PurchasePickers
    }
    private fun offers(pickers: PurchasePickers) = (pickers.tickets.current as List<*>).map { (it as TicketsListModel.TicketItemModel).ticketName.text }
    private suspend fun <T> StateHolder<T>.await(check: (T) -> Boolean) = withTimeoutOrNull(5000) { flow.first(check) }
    private fun SegmentedControlModel.option(index: Int) = radioGroup.options[index]
    private suspend fun SegmentedControlModel.choose(index: Int, pickers: PurchasePickers, expected: List<String>) {
        // the option's toggle is collected on the IO dispatcher once the level is built: tap until the pick has landed
        withTimeoutOrNull(5000) { while (offers(pickers) != expected) { if (!option(index).isChecked.current) option(index).toggle(); delay(20) } }
    }

    @Test
    fun theChosenTypeAndParentGiveTheirTicketsAndATappedOneGoesOnToThePurchase() = runBlocking {
        val pickers = open()
        val levels = (presenter.getSummary(pickers.additionalPickersTrigger.current as PurchasedTickets.City.TicketMerchant)
            .runSuspending() as PurchasePickers.TicketList).list
        // the deep link's city and its first merchant: that merchant's lock is checked and its menu loaded for the city
        assertEquals(listOf("m1"), checked)
        assertEquals(listOf("c1" to "m1"), loaded)
        // the type chain loads the first type on the IO dispatcher: its tickets come first, the level row after them
        levels.await { (it as List<*>).isNotEmpty() }
        assertEquals(listOf("Bilet t1"), offers(pickers))

        fun level(i: Int) = ((levels.current as List<*>)[i] as ItemListModel).items.current.let { (it as List<*>).single() as SegmentedControlModel }
        level(0).choose(1, pickers, listOf("Bilet t2"))
        assertEquals(listOf("Bilet t2"), offers(pickers))
        levels.await { (it as List<*>).size == 2 }
        level(1).choose(1, pickers, listOf("Bilet t3"))
        assertEquals(listOf("Bilet t3"), offers(pickers))

        val tapped = (pickers.tickets.current as List<*>).single() as TicketsListModel.TicketItemModel
        assertTrue(presenter.init(tapped.actionButton!!.action) is PurchaseState.TicketState)
        assertEquals(listOf("t3"), bought.map { it.id })
    }

    @Test
    fun theMerchantRowIsTheCaptionedFieldWhoseClickOpensTheMerchantPicker() = runBlocking {
        val pickers = open()
        // the screen casts the row to a captioned field and hands back its id on a click
        val row = pickers.merchantPicker.current as CaptionedField
        val picker = (presenter.init(row.id) as PurchaseState.ContentState).presentation.runSuspending() as SinglePicker
        picker.showPickerItem(krakow.merchants[1]).runSuspending()
        assertEquals(krakow.merchants[1], pickers.additionalPickersTrigger.current)
    }

    @Test
    fun aTicketCancelledWhileTheCitiesLoadKeepsTheScreenRefreshingOnTheNextOne() = runBlocking {
        suspend fun cancel() { cancellations.subscriptionCount.first { it > 0 }; cancellations.emit(EventBusEvent.TicketEvent.TicketCancelled) }
        whileTheCitiesLoad = { cancel(); delay(500) }
        val pickers = open()
        // a later cancellation reloads the ticket list: the trigger goes back to the city
        cancel()
        assertEquals(krakow, withTimeoutOrNull(5000) { pickers.additionalPickersTrigger.flow.first { it == krakow } })
    }
}
