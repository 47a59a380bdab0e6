/*
 * Builds HistoryPresenter2 over the real TransactionHistoryRepositoryImpl and ApiClient2, with a
 * fake NetworkApi that answers by request path. load first asks for the history skeleton, then
 * requests the first transfers page with filters built from it. The result is a HistoryList whose
 * items are day sections and whose formSettings flag says whether another page exists. Its
 * formConfig task fetches and appends the next page. Robolectric supplies a plain Application, and
 * the main dispatcher is swapped for an unconfined one for the whole class so presenter work runs
 * inline.
 */
package pl.dorlelor.square.app.feature.history.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepositoryImpl
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.TransactionHistoryUseCase
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** Operation history list (HistoryPresenter2 as AppComponent.createTransactionHistoryPresentation builds it): the history skeleton, then the first page of the user's products, grouped by day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryListPresenterTest {
    /**
     * Every request, in the order sent, so paths, order and bodies can be checked afterwards.
     */
    private val sent = mutableListOf<Request>()
    /**
     * JSON for one history item; only id, date and status vary, and every item belongs to product
     * p1.
     */
    private fun item(id: String, date: String, status: String) = """{"id":"$id","date":"$date","title":"T $id","amount":{"amount":"-12.50","currency":"PLN"},""" +
        """"side":"DEBIT","status":"$status","category":"TRANSFER","amount_pln":{"amount":"-12.50","currency":"PLN"},"operation_type":"TRANSFER_OUT","id_product":"p1"}"""
    private val network = object : NetworkApi by stub() {
        // Answers synchronously inside request and returns a no-op Cancellable, so the callback
        // has fired before request returns.
        override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
            sent += request
            // The path is the URL with its query and the configured base stripped; the page is
            // chosen by the request body, and any other path gets an empty object.
            callback.onSuccess(Response(200, emptyMap(), when (request.url.substringBefore('?').removePrefix("https://api.local/")) {
                "v004/Skeleton/history" -> """{"show_blockades":true,"products":[{"id":"p1","account_number":{"country_code":"PL","account_number":"61109000140000001001234567"},""" +
                    """"product_name":"Konto","display_name":"Moje konto","is_default":true}]}"""
                // page 1: two on 1 March (in the order sent), the newest on 2 March, another page follows;
                // page 2 (the last): one more on 1 March, one on 27 February
                "v004/Transfers/history" -> if (request.body!!.contains(""""page":1""")) """{"list":[${item("t1", "2026-03-01", "DONE")},""" +
                    """${item("t2", "2026-03-02", "REJECTED")},${item("t3", "2026-03-01", "DONE")}],"pagination":{"has_next_page":true}}"""
                else """{"list":[${item("t4", "2026-03-01", "DONE")},${item("t5", "2026-02-27", "DONE")}],"pagination":{"has_next_page":false}}"""
                else -> "{}"
            }))
        }
    }
    /**
     * The base URL here must match the prefix the fake network strips. The device stub reports
     * Android and not rooted, and the trailing lambda supplies an empty list.
     */
    private val client = ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" },
        object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }, network) { emptyList() }
    /**
     * Pins today's date so anything the presenter derives from the current day is stable between
     * runs.
     */
    private val clock = object : DateTimeProvider by stub() { override fun getDate() = LocalDate(2026, 3, 2) }

    /**
     * Each test gets a fresh presenter and repository; the page use case factory passes the filter
     * text as account id and the blockades flag as descending, and stub() fills the other
     * dependencies.
     */
    private fun presenter(): HistoryPresenter2 {
        val repository = TransactionHistoryRepositoryImpl(client)
        // as AppComponent.createTransactionHistoryPresentation builds it, with FeatureUseCaseFactory's page use case factory
        return HistoryPresenter2(TransactionHistoryUseCase(repository),
            TransactionHistoryUseCaseFactory { filterText, filters, blockades -> TransactionHistoryPageUseCase(repository = repository, filters = filters, accountId = filterText, descending = blockades) },
            stub(), clock, stub(), Translations.TransactionHistoryTranslations.home.sectionHeader(), null, stub())
    }

    @Test
    fun firstPageOfTheSkeletonsProductsIsGroupedByDayNewestFirst() {
        val presenter = presenter()
        // Loads with the presenter's initial request state and waits at most five seconds; the
        // cast fails if load yields anything but a HistoryList.
        val list = runBlocking { withTimeout(5000) { presenter.load(presenter.requestState.current).runSuspending() } } as HistoryPresenter2.HistoryList

        // The skeleton must come back before the page is asked for, because the page's product
        // filter comes from it.
        assertEquals(listOf("v004/Skeleton/history", "v004/Transfers/history"), sent.map { it.url.substringBefore('?').removePrefix("https://api.local/") })
        // no filters chosen: the page asks for the skeleton's products over the last 90 days, blockades as the skeleton says
        val body = Json.parseToJsonElement(sent[1].body!!).jsonObject
        // Copied from the skeleton's show_blockades.
        assertEquals("true", body["show_blockades"].toString())
        // The product ids come from the skeleton's product list.
        assertEquals("""{"products":["p1"],"period":"LAST_90_DAYS"}""", body["filters"].toString())

        val sections = list.items.current.map { it as TransactionListModel.ListSection }
        // Page 1 arrives as t1, t2, t3 with t2 on the later day: sections run newest day first,
        // and within a day the order sent is kept, so t1 stays ahead of t3.
        assertEquals(listOf(listOf("t2"), listOf("t1", "t3")), sections.map { s -> s.transactions.map { (it.id as Transaction.HistoryItem).id } })
        // The first heading starts with the later day's day-of-month.
        assertTrue(sections[0].title.text.startsWith("2 "))
        // Test tags are numbered across all sections in display order, not restarted per section.
        assertEquals(listOf("transaction_0", "transaction_1", "transaction_2"), sections.flatMap { s -> s.transactions.map { it.testTag } })
        // the rejected transfer carries its status badge, the done ones none
        assertEquals(listOf(Translations.TransactionHistoryTranslations.history.details.statuses().rejected().text, null, null),
            sections.flatMap { s -> s.transactions.map { it.badge?.text } })
        // the server said another page follows: the list offers "show more"
        assertEquals(true, list.formSettings.current)
    }

    @Test
    fun showMoreAppendsTheNextPageJoiningTheLastDayShown() {
        val presenter = presenter()
        val list = runBlocking { withTimeout(5000) { presenter.load(presenter.requestState.current).runSuspending() } } as HistoryPresenter2.HistoryList
        // Running formConfig is the show-more step: it asks for the next page and appends it to
        // the same list.
        runBlocking { withTimeout(5000) { list.formConfig.runSuspending() } }

        // Reads the paginator page from each transfers request body after the skeleton call.
        assertEquals(listOf(1, 2), sent.drop(1).map { Json.parseToJsonElement(it.body!!).jsonObject["paginator"]!!.jsonObject["page"].toString().toInt() })
        val sections = list.items.current.map { it as TransactionListModel.ListSection }
        // t4 shares t1 and t3's day, so it joins that existing section; the older t5 opens a new
        // last section.
        assertEquals(listOf(listOf("t2"), listOf("t1", "t3", "t4"), listOf("t5")), sections.map { s -> s.transactions.map { (it.id as Transaction.HistoryItem).id } })
        // The second page says no further page, which withdraws show more.
        assertEquals(false, list.formSettings.current)
    }

    companion object {
        /**
         * Installed before any test and reset after all of them, so every presenter in the class
         * sees an unconfined main dispatcher.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
