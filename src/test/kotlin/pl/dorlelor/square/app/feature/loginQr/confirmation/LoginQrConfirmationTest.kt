package pl.dorlelor.square.app.feature.loginQr.confirmation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.loginQr.LoginQrSection
import pl.dorlelor.square.app.feature.loginQr.LoginQrState
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.network.Response

/** QR login to web banking (LoginQrConfirmationPresenter as AppComponent.createLoginQrScreen builds it for a scanned code): with the LOGIN_QR agreements in place the scanned session's details are shown and confirming sends its uuid to be authorized; pending agreements come first and no details are asked. */
@RunWith(RobolectricTestRunner::class)
class LoginQrConfirmationTest {
    // the session and its app scope end with the test, with their timers and collectors
    @After fun endSession() {
        built?.sessionScope?.clear()
        built?.sessionScope?.globalScope?.appScope?.cancel()
    }
    private var built: AppComponent? = null

    private val sent = mutableListOf<String>()
    private var agreements = "[]"
    private var acceptStatus = 202

    private fun hub(): AppComponent = sessionHub({ request ->
        val path = request.url.removePrefix(AppState.configuration.communication.apiUrl)
        sent += "${request.method} $path" + (request.body?.let { " " + it.substringBefore(""","additional_data"""") } ?: "")
        when {
            path.startsWith("v004/Agreements/lists/functionality/LOGIN_QR") -> Response(200, emptyMap(), """{"items":$agreements}""")
            path.startsWith("v004/LoginQR/details") -> Response(200, emptyMap(),
                """{"qr_uuid":"q-77","login_date":"2026-03-02T10:15:00Z","browser_fingerprint":"Firefox 128, Windows","mobile_fingerprint":"Pixel 8"}""")
            // the bank asks for the login to be authorized on the phone
            path.startsWith("v004/LoginQR/accept") -> Response(acceptStatus, emptyMap(), if (acceptStatus == 204) "" else """{"uuid":"c1","type":"PIN","is_last_try":false,"is_method_switch_available":false}""")
            else -> Response(200, emptyMap(), "{}")
        }
    }).also { built = it }

    private fun <T> run(task: GuardedTask) = runBlocking { withTimeout(5000) { task.runSuspending() } } as T

    @Test
    fun theScannedSessionsDetailsAreShownAndConfirmingSendsItsUuidForAuthorization() {
        val screen = hub().createLoginQrScreen("q-77", null)
        val section = run<LoginQrSection>(screen.strings)

        assertEquals(listOf("GET v004/Agreements/lists/functionality/LOGIN_QR", """POST v004/LoginQR/details {"uuid":"q-77"}"""), sent.map { it.substringBefore('?') })
        // the device and the browser of the login, as the bank sent them
        val rows = (section.items.single().items.current as List<*>).filterIsInstance<MultiTitleRow>().map { it.title.text }
        assertEquals(listOf("Pixel 8", "Firefox 128, Windows"), rows.take(2))

        val confirm = screen.createPresenter(section.buttons.first().action as ConfirmationAction) as LoginQrState.ResultState
        val result = run<PresentationResult>(confirm.result)

        assertEquals("""POST v004/LoginQR/accept {"uuid":"q-77"}""", sent.last())
        // the bank's 202 opens the authorization of the login
        assertTrue(result.toString(), result is PresentationResult.FormResult)
    }

    @Test
    fun pendingLoginQrAgreementsComeFirstAndNoDetailsAreAsked() {
        agreements = """[{"id":"ag1","description":"Regulamin logowania kodem QR","is_required":true}]"""
        val screen = hub().createLoginQrScreen("q-77", null)

        assertTrue(runCatching { run<Any?>(screen.strings) }.isFailure)
        // the footer shows the agreements to accept
        assertTrue(runBlocking { withTimeout(5000) { screen.footer.flow.first() } } is LoginQrState.AgreementState)
        assertTrue(sent.toString(), sent.none { "LoginQR/" in it })
    }

    /** A login the bank accepts at once ends on the QR login's own confirmation. */
    @Test
    fun aLoginTheBankAcceptsAtOnceEndsOnTheQrLoginConfirmation() {
        acceptStatus = 204
        val screen = hub().createLoginQrScreen("q-77", null)
        val section = run<LoginQrSection>(screen.strings)
        val confirm = screen.createPresenter(section.buttons.first().action as ConfirmationAction) as LoginQrState.ResultState
        val result = run<PresentationResult.SummaryResult>(confirm.result).presentation.resultModel

        // the QR login's own dialog (OK, and log out of the phone), not the generic one
        assertEquals(pl.dorlelor.square.lib.translations.Translations.LoginQrTranslations.confirmation().success().title().text, result.message.text)
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
