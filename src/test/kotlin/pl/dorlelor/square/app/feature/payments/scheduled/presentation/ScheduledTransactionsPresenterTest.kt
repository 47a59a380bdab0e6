/*
 * Runs ScheduledTransactionsPresenter as AppComponent.createScheduledHistoryPresentation builds
 * it, on a sessionHub whose transport records every Request and answers 200. Requests to
 * Transfers/listFuture get `scheduled` encoded as JSON, and every other endpoint gets "{}". open()
 * reads the initial request from the presenter's state and runs the filters task on it to get the
 * loaded UseCaseList. The first test then inspects the sent body, the grouped ids and the filters
 * button, and the second does the same after replacing `scheduled` with an empty response. The
 * main dispatcher is set to Unconfined for the whole class and reset afterwards.
 */
package pl.dorlelor.square.app.feature.payments.scheduled.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections
import pl.dorlelor.square.app.feature.payments.standingorders.DomesticRecipient
import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrderStatus
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListEntry
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.serialization.compactJson

/** Scheduled transfers list (ScheduledTransactionsPresenter as AppComponent.createScheduledHistoryPresentation builds it): the unfiltered list asks for the first page of ten and lists the standing orders under their month; with nothing scheduled the filters button goes. */
@RunWith(RobolectricTestRunner::class)
class ScheduledTransactionsPresenterTest {
    /**
     * Every request the transport receives, in order, across all endpoints.
     */
    private val sent = mutableListOf<Request>()
    private fun pln(value: String) = Money.of(value, Currency.pln())
    private fun order(id: String, realization: LocalDate) = ScheduledTransactionsResponse.FutureTransferItem(cyclic = StandingOrdersDetails.Item(
        id = id, title = "Czynsz $id", amount = pln("100"), priority = Transfer.PriorityType.NORMAL, duration = DateRange(LocalDate(2025, 1, 1)),
        realizationDate = realization, recipient = DomesticRecipient(AccountNumber("PL", "12345678901234567890123456"), name = "Wynajmujący"),
        status = StandingOrderStatus.SUBMITTED, isWithheldByFraud = false, interval = Interval(IntervalType.MONTH, 1), sendNotificationToEmail = false,
        permittedOperations = PermittedOperations(emptyList()), remitterName = "Jan", remitterAddress = "Ulica 1", shouldRetry = false, relatedAccount = null))
    /**
     * A var so a test can replace the response before open(). A new instance per test method keeps
     * each replacement local to that test.
     */
    private var scheduled = ScheduledTransactionsResponse(list = listOf(order("a", LocalDate(2026, 3, 10)), order("b", LocalDate(2026, 4, 10))),
        summary = listOf(ScheduledTransactionsResponse.SummaryItem(LocalDate(2026, 3, 1), listOf(pln("100"))),
            ScheduledTransactionsResponse.SummaryItem(LocalDate(2026, 4, 1), listOf(pln("100")))), paginator = Pagination(hasNextPage = true))

    private fun hub(): AppComponent = sessionHub({ request ->
        sent += request
        // The response is encoded with the same serializer the app decodes with.
        Response(200, emptyMap(), if ("Transfers/listFuture" in request.url) compactJson.encodeToString(ScheduledTransactionsResponse.serializer(), scheduled) else "{}")
    })

    /** Opens the screen and loads the list for the request the screen starts with. */
    private fun open(): Pair<ScheduledTransactionsPresenter, UseCaseList> {
        // The cast fails the test if the factory builds a different presenter type.
        val presenter = hub().createScheduledHistoryPresentation() as ScheduledTransactionsPresenter
        // The presenter's current state is the request it starts with, here the unfiltered one.
        val request = presenter.state.current as ScheduledTransactionsRequest
        // withTimeout throws if the task takes longer than 5000 ms, which fails the test instead
        // of hanging.
        return presenter to runBlocking { withTimeout(5000) { presenter.getFiltersTask(request).runSuspending() } } as UseCaseList
    }

    /**
     * Each item of the list is expected to be a ListSection; each section is mapped to the ids of
     * its standing orders.
     */
    private fun ids(list: UseCaseList) = (list.items().current as List<*>).map { section ->
        (section as ScheduledScreenSections.ListSection).transactions.map { ((it as StandingOrderListEntry).item.id as StandingOrdersDetails.Item).id } }

    @Test
    fun theUnfilteredListAsksForTheFirstPageOfTenAndGroupsTheOrdersByMonth() {
        val (presenter, list) = open()

        // the first page of ten, with no date range
        val body = Json.parseToJsonElement(sent.single { "Transfers/listFuture" in it.url }.body!!).jsonObject
        // single also fails if listFuture was requested more than once. The paginator must be
        // exactly limit 10 and page 1, in that key order.
        assertEquals("""{"limit":10,"page":1}""", body["paginator"].toString())
        // No duration key at all is sent, not even a null one.
        assertNull(body["duration"])
        // Order a falls in the March summary and order b in the April one, giving one section
        // each.
        assertEquals(listOf(listOf("a"), listOf("b")), ids(list))
        assertEquals(true, list.formSettings.current)
        // With orders present, the filters button has a value.
        assertNotNull(presenter.sections.filtersButton.current)
    }

    @Test
    fun withNothingScheduledTheFiltersButtonGoes() {
        // No orders, no summaries and no next page.
        scheduled = ScheduledTransactionsResponse(emptyList(), emptyList(), Pagination(hasNextPage = false))
        val (presenter, list) = open()

        assertEquals(emptyList<List<String>>(), ids(list))
        // With nothing scheduled, the filters button's value is null.
        assertNull(presenter.sections.filtersButton.current)
    }

    companion object {
        /**
         * Runs once per class, before any presenter is built, so work dispatched to Main runs in
         * place.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
