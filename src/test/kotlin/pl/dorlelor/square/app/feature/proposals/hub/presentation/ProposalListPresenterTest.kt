/*
 * Runs the proposal list and offer loading against a fake network, under Robolectric with a plain
 * Application. The fake NetworkApi answers each request inside the call itself, with a fixed JSON
 * body when the URL ends in the expected path. ApiClient2 sits on that fake and feeds
 * SessionOfferRepository. ProposalListPresenter or OfferDetailsUseCase then turns the parsed
 * response into cards or offer tabs. Dispatchers.Main is swapped for Unconfined once for the whole
 * class and restored after all tests.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus2
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.SessionOfferRepository
import pl.dorlelor.square.app.feature.proposals.hub.usecase.OfferDetailsUseCase
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.CardItem2
import pl.dorlelor.square.app.widget.Tag
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Proposals hub, submitted tab: the proposals response gives one card a proposal (its name, status tag and submission date), numbered as shown; the period filter keeps the period's proposals; an offer tab without proposals still loads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProposalListPresenterTest {
    // the network's answer is taken on the main dispatcher

    private val today = object : DateTimeProvider {
        // Fixed at 15 March 2027; with LAST_MONTH the proposals dated 20 Feb and 1 Feb are kept
        // and the one dated 10 Mar is dropped.
        override fun getInstant() = Instant.parse("2027-03-15T10:00:00Z")
        override fun getDate() = LocalDate(2027, 3, 15)
    }

    /** The submitted proposals as the offer API answers them. */
    private suspend fun submitted(): pl.dorlelor.square.app.feature.proposals.hub.ProposalList {
        // Three proposals in response order, with the ERROR one second, so its position can be
        // checked both unfiltered and filtered.
        val body = """{"list":[
            {"path":"p1","name":"Kredyt gotówkowy","status":"SUBMITTED","submission_date":"2027-03-10"},
            {"path":"p2","name":"Konto oszczędnościowe","status":"ERROR","submission_date":"2027-02-20"},
            {"path":"p3","name":"Karta kredytowa","status":"COMPLETED","submission_date":"2027-02-01"}]}"""
        // The path has to match the end of the URL the repository requests; any other URL gets an
        // empty object.
        return SessionOfferRepository(client("v004/Offer/proposals/type/SUBMITTED", body)).fetchOfferSection(ProposalStatus2.SUBMITTED)
    }

    /** The offer API answering [body] at [path] (and an empty object elsewhere). */
    private fun client(path: String, body: String): ApiClient2 {
        // Only request is overridden; every other NetworkApi member comes from the stub.
        val network = object : NetworkApi by stub() {
            // The callback fires before request returns, with status 200 and no headers; the
            // returned Cancellable does nothing.
            override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
                callback.onSuccess(Response(200, emptyMap(), if (request.url.endsWith(path)) body else "{}"))
            }
        }
        // Reports Android and a device that is not rooted; the other members come from the stub.
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        // The fake matches requests only by URL suffix, so the base URL and the other
        // configuration values do not change what it answers.
        return ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" }, device, network) { emptyList() }
    }

    /**
     * Fetches again and builds a new presenter on each call; each item is cast, which throws if
     * one is not a CardItem2.
     */
    private fun cards(filters: ProposalListFilters) = runBlocking {
        (ProposalListPresenter(filters, today, null).buildUiState(submitted()).items.current as List<*>).map { it as CardItem2 }
    }

    @Test
    fun eachSubmittedProposalIsACardWithItsStatusAndDate() {
        val cards = cards(ProposalListFilters())
        assertEquals(listOf("Kredyt gotówkowy", "Konto oszczędnościowe", "Karta kredytowa"), cards.map { it.caption.text })
        // Tags count from 0 in the order the cards are shown.
        assertEquals(listOf("submitted_proposal_0.caption", "submitted_proposal_1.caption", "submitted_proposal_2.caption"), cards.map { it.caption.testTag })
        // an error is flagged as one; the other statuses as a plain tag
        assertEquals(listOf(false, true, false), cards.map { it.status is Tag.ErrorTag })
        // The submission date 2027-03-10 appears as 10.03.2027 in the description.
        assertTrue(cards[0].description!!.text.contains("10.03.2027"))
    }

    @Test
    fun lastMonthKeepsLastMonthsProposalsNumberedAsShown() {
        val cards = cards(ProposalListFilters(period = Period.LAST_MONTH))
        assertEquals(listOf("Konto oszczędnościowe", "Karta kredytowa"), cards.map { it.caption.text })
        // The first card shown is the ERROR proposal, second in the response, yet it is tagged 0
        // because the numbering follows the filtered list.
        assertEquals("submitted_proposal_0.caption", cards[0].caption.testTag)
    }

    @Test
    fun anOfferTabWhoseSectionsHoldNoProposalsLoadsWithoutAProposal() {
        // the hub's offers as AppComponent.createProposalsHub loads them (OfferDetailsUseCase)
        val body = """{"tabs":[{"type":"bank_products","description":"Produkty","sections":[
            {"description":"Oszczędności","type":"saving","template":"LIST","proposals":[]}]}]}"""
        // The path fragment for the PROPOSAL_HUB details request.
        val offers = runBlocking { OfferDetailsUseCase(SessionOfferRepository(client("v004/Offer/details/type/PROPOSAL_HUB", body))).execute(OfferType.PROPOSAL_HUB) }
        assertEquals(listOf(OfferTabType.BANK_PRODUCTS), offers.tabs.map { it.type })
        // The tab is still returned even though its only section has an empty proposals list.
        assertNull(offers.offerProposal)
    }

    companion object {
        /**
         * Set once before any test of the class runs and reset after all of them.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
