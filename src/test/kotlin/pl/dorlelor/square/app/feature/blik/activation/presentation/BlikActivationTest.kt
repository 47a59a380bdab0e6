package pl.dorlelor.square.app.feature.blik.activation.presentation

import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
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
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Response

/** BLIK activation (BlikActivationPresenter as AppComponent.blikActivation builds it): activating registers BLIK on the account the form offers; asking to link the phone number goes to the phone assignment step instead. */
@RunWith(RobolectricTestRunner::class)
class BlikActivationTest {
    // the session and its app scope end with the test, with their timers and collectors
    @After fun leave() {
        presenter?.lifecycle?.setVisible(false); presenter?.lifecycle?.setStacked(false)
        built?.sessionScope?.clear()
        built?.sessionScope?.globalScope?.appScope?.cancel()
    }
    private var built: AppComponent? = null

    private var presenter: BlikActivationPresenter? = null
    private val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val account = """{"id":"acc1","product_name":"Konto","display_name":"Moje konto","account_number":{"country_code":"PL","account_number":"61109000140000001001234567"},""" +
        """"available_funds":{"amount":"1250.00","currency":"PLN"}}"""

    private fun hub(): AppComponent = sessionHub({ request ->
        val path = request.url.removePrefix(AppState.configuration.communication.apiUrl)
        sent += "${request.method} $path" + (request.body?.let { " " + it.substringBefore(""","additional_data"""") } ?: "")
        Response(200, emptyMap(), when {
            path.startsWith("v004/Shortcuts/") -> """{"shortcuts":[]}"""
            path.startsWith("v004/Products/listing/type/BLIK") -> """{"products":[$account]}"""
            path.startsWith("v004/Blik/alias") -> """{"phone":{"prefix":"+48","phone_number":"600100200"}}"""
            else -> "{}"
        })
    }).also { built = it }

    private fun <T> run(task: GuardedTask) = runBlocking { withTimeout(5000) { task.runSuspending() } } as T

    /** Waits a moment before the next tap (always true, to go on). */
    private suspend fun pause() = true.also { delay(10) }

    /**
     * Taps the activate button of [form] and runs what it starts. The account the form preselects is validated on the
     * screen's own scope, and until then the form refuses (sending nothing): the tap is repeated until the form takes it.
     */
    private fun <T> proceed(screen: BlikActivationPresenter, form: BlikActivationFormPresenter, task: (BlikActivationState) -> GuardedTask): T =
        runBlocking {
            withTimeout(5000) {
                var outcome: Result<Any?>
                do {
                    outcome = runCatching { task(screen.createPresenter(form.proceed.action)).runSuspending() }
                } while (outcome.exceptionOrNull()?.cause is PresentationException && pause())
                outcome.getOrThrow()
            }
        } as T

    /** The activation screen, shown and loaded. */
    private fun open(): Pair<BlikActivationPresenter, BlikActivationFormPresenter> {
        val opened = hub().blikActivation(BlikActivationEntryModel()) as BlikActivationPresenter
        presenter = opened
        opened.lifecycle.setStacked(true)
        opened.lifecycle.setVisible(true)
        return opened to run(opened.domainState)
    }

    @Test
    fun activatingRegistersBlikOnTheOfferedAccount() {
        val (screen, form) = open()
        val result = proceed<PresentationResult.SummaryResult>(screen, form) { (it as BlikActivationState.ResultAvailable).result }

        assertEquals("""PUT v004/Blik/register {"id_product":"acc1","register_p2p":false""", sent.single { "Blik/register" in it }.removeSuffix("}"))
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultSuccess, (result.presentation as ProcessResultPresenter).resultModel.result)
    }

    @Test
    fun linkingThePhoneNumberGoesToThePhoneAssignmentBeforeAnyRegistration() {
        val (screen, form) = open()
        val link = form.disclaimer.associateNumber.checkbox
        link.toggle()
        // the tap reaches the box through the form's own scope
        runBlocking { withTimeout(5000) { while (link.isChecked.current != true) delay(10) } }

        assertTrue(proceed<Any?>(screen, form) { (it as BlikActivationState.ResultFailed).presentation } is PhoneAssignmentScreen)
        assertTrue(sent.toString(), sent.none { "Blik/register" in it })
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
