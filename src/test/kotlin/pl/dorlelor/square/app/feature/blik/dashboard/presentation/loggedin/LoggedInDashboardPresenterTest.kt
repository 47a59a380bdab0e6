/*
 * Tests the logged-in BLIK dashboard by building LoggedInDashboardPresenter over a real
 * ApiClient2, BlikRepositoryImpl and ticket use case. The network, device, profile source and
 * clock are faked and the other collaborators stubbed. Loading first asks for the BLIK details and
 * fetches a ticket, with the stored profile's login, only when the status is active. Each request
 * is recorded as its path, without host or query, plus its body up to the additional data, so the
 * call order can be asserted.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.datetime.Instant
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.common.transaction.TransactionStoreImpl
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.blik.BlikRepositoryImpl
import pl.dorlelor.square.app.feature.blik.usecase.BlikTicketUseCase2
import pl.dorlelor.square.app.feature.date.repository.DateTimeRepository
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.DateTimeProvider
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardContent
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** The BLIK code screen after login (LoggedInDashboardPresenter as AppComponent.createBlikDashboardPresentation builds it, the code asked with the stored profile's login): an active BLIK fetches a code and shows it with the paying account; a blocked one fetches none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoggedInDashboardPresenterTest {
    /**
     * Filled in the order requests reach the network; the fake answers inside request itself, so
     * the order follows the code's own calls.
     */
    private val asked = mutableListOf<String>()
    /**
     * Read each time the details reply is built, so a test may change it before calling dashboard.
     */
    private var status = "ACTIVE"
    private val account = """{"id":"acc1","product_name":"Konto","display_name":"Moje konto","account_number":{"country_code":"PL","account_number":"61109000140000001001234567"},""" +
        """"available_funds":{"amount":"1250.00","currency":"PLN"}}"""
    /**
     * Every request succeeds with status 200 and returns Cancellable.NO_OP. URLs matching neither
     * BLIK path get an empty object.
     */
    private val network = object : NetworkApi by stub() { override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
        asked += request.url.removePrefix("https://api.local/").substringBefore('?') + (request.body?.let { " " + it.substringBefore(""","additional_data"""") } ?: "")
        callback.onSuccess(Response(200, emptyMap(), when {
            "Blik/details" in request.url -> """{"status":"$status","p2pr_status":"ACTIVE","account":$account,"account_status":"ENABLED","count_devices":1,""" +
                """"pin_required":"ENABLED","p2p_status":"ACTIVE","permitted_operations":[]}"""
            "Blik/getTicket" in request.url -> """{"ticket":"123456","id_blik_tickets":"t1","validity_period":120,"remaining_time":115,"is_copying_enabled":true}"""
            else -> "{}"
        }))
    } }
    private val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
    // the session client (BLIK status) and the app's public client (the code, asked with the stored profile's login) on the same network
    private val client = ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" }, device, network) { emptyList() }
    /**
     * Only getStatus is overridden; its login is what the ticket request sends.
     */
    private val profile = object : MobileProfileDataSource by stub() { override suspend fun getStatus() = MobileProfileModel(login = "jan") }
    /**
     * A fixed instant, shared by the presenter and the ticket use case's date repository.
     */
    private val clock = object : DateTimeProvider by stub() { override fun getInstant() = Instant.parse("2026-03-02T10:00:00Z") }

    // as AppComponent.createBlikDashboardPresentation builds it; the ticket use case is the session component's (BlikTicketUseCase2 over
    // AppRepositoryFactory.blikRepository), the action handler, event bus and screen factories are not reached by loading the screen
    private fun dashboard() = runBlocking {
        // Loading must finish within five seconds, and the cast fails if the domain state yields
        // anything but DashboardContent.
        withTimeout(5000) {
            LoggedInDashboardPresenter(blikActionHandler = stub(), eventEmitUseCase = stub(), presentationRefresher = stub(), transactionService = TransactionStoreImpl(),
                blikPresentationFactory = stub(), dateTimeProvider = clock, blikRepository = client.blik,
                blikTicketUseCase = BlikTicketUseCase2(BlikRepositoryImpl(client, profile), DateTimeRepository(clock)), resultFactory = { _: Any? -> stub<ProcessResultMapper>() },
            ).domainState.runSuspending()
        }
    } as DashboardContent

    @Test
    fun anActiveBlikShowsTheFetchedCodeSplitInHalvesUnderThePayingAccount() {
        val content = dashboard()

        assertEquals(listOf("v004/Blik/details", """v004/Blik/getTicket {"login":"jan""""), asked)
        // The six-digit ticket 123456 is shown with a space between its two halves.
        assertEquals("123 456", content.blik.code.current.text)
        // The summary title uses the account's display_name, not its product_name.
        assertEquals("Moje konto", content.summary!!.title.text)
    }

    @Test
    fun aBlockedBlikFetchesNoCodeAndShowsTheBlockedNotice() {
        status = "BLOCKED"
        val content = dashboard()

        assertEquals(listOf("v004/Blik/details"), asked)
        // Without a ticket, the code area shows the logged-out description and no countdown is
        // set.
        assertEquals(Translations.BlikTranslations.dashboard.loggedOut.description, content.blik.code.current)
        assertNull(content.blik.codeTimer.current)
    }

    companion object {
        /**
         * Main is set to Dispatchers.Unconfined before any test of the class and reset after all
         * of them.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
