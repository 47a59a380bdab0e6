package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation

import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** BLIK phone transfer (PhoneTransferPresenter2 as AppComponent.createDefaultTransfer builds it): the typed number's BLIK status is looked up, a number with BLIK P2P is checked and sent as the phone transfer; a number without it is refused before anything is sent. */
@RunWith(RobolectricTestRunner::class)
class PhoneTransferPresenterTest {
    // the session and its app scope end with the test, with their timers and collectors
    @After fun leave() {
        presenter?.lifecycle?.setVisible(false); presenter?.lifecycle?.setStacked(false)
        built?.sessionScope?.clear()
        built?.sessionScope?.globalScope?.appScope?.cancel()
    }
    private var built: AppComponent? = null

    private var presenter: PhoneTransferPresenter2? = null
    private val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private var blikP2p = """"BLIK_P2P""""
    private val money = """{"amount":"5000.00","currency":"PLN"}"""
    private val limit = """{"amount_limit":$money,"amount_limit_max":$money,"amount_limit_min":$money,"amount_used":$money}"""
    private val account = """{"id":"acc1","product_name":"Konto","display_name":"Moje konto","account_number":{"country_code":"PL","account_number":"61109000140000001001234567"},""" +
        """"available_funds":{"amount":"1250.00","currency":"PLN"}}"""

    private fun hub(): AppComponent = sessionHub({ request ->
        val path = request.url.removePrefix(AppState.configuration.communication.apiUrl).substringBefore('?')
        // the body without the device block the client adds
        sent += path + (request.body?.let { body -> " " + body.substringBefore(""","additional_data"""").let { if (it == body) it else "$it}" } } ?: "")
        Response(200, emptyMap(), when {
            "Blik/details" in path -> """{"status":"ACTIVE","p2pr_status":"ACTIVE","account":$account,"account_status":"ENABLED","count_devices":1,""" +
                """"pin_required":"ENABLED","p2p_status":"ACTIVE","permitted_operations":[]}"""
            "Products/listing/type/P2P_FROM" in path -> """{"products":[$account]}"""
            "Blik/limits" in path -> """{"cash":$limit,"cheque":$limit,"internet":$limit,"noncash":$limit,"global":{"daily":$money,"monthly":$money,""" +
                """"single":{"amount":"1000.00","currency":"PLN"},"amount_min":{"amount":"1.00","currency":"PLN"}}}"""
            "Recipients/phoneNumberStatus" in path -> """{"phones":[{"phone_number":{"prefix":"+48","phone_number":"600100200"},"permitted_operations":[$blikP2p],""" +
                """"is_p2pr_daily_limit_exceeded":false,"is_p2pr_monthly_limit_exceeded":false,"is_p2pr_own_phone":false}]}"""
            "Transfers/check" in path -> """{"goalkeeper":null,"permitted_operations":[]}"""
            "Transfers/phone" in path -> """{"id_transactions":"t1","permitted_operations":[],"required_action":"SCREEN_SUCCESS_DEFAULT","amount":{"amount":"50.00","currency":"PLN"}}"""
            else -> "{}"
        })
    }).also { built = it }

    private fun body(path: String) = Json.parseToJsonElement(sent.single { it.startsWith("$path ") }.substringAfter(' ')).jsonObject

    /** Waits a moment before the next tap (always true, to go on). */
    private suspend fun pause() = true.also { delay(10) }

    private fun <T> run(task: GuardedTask) = runBlocking { withTimeout(5000) { task.runSuspending() } } as T

    /**
     * Opens the form and fills it in (recipient, number, 50 PLN) as a picked contact fills it before the screen shows,
     * shows the screen, waits until [statusShown] tells the number's BLIK status is on it, and taps next. The preselected
     * account is validated on the screen's own scope too, and until then next is refused (sending nothing): with
     * [untilTaken] the tap is repeated until the form takes it.
     */
    private fun fillAndProceed(untilTaken: Boolean, statusShown: (PhoneTransferScreen) -> Boolean): Result<Any?> {
        val opened = hub().createDefaultTransfer() as PhoneTransferPresenter2
        presenter = opened
        val screen = run<PhoneTransferScreen>(opened.amount)
        screen.transferRecipient.input.setText("Jan Kowalski")
        screen.transferRecipientPhoneNumber.textInput.setText("+48600100200")
        screen.transferAmount.input.setText("50,00")
        opened.lifecycle.setStacked(true)
        opened.lifecycle.setVisible(true)
        return runBlocking {
            withTimeout(5000) {
                // the number's status is looked up on the form's own scope
                while (!statusShown(screen)) delay(10)
                var outcome: Result<Any?>
                do {
                    val next = opened.createScreen(screen.confirm.action) as PhoneTransferEvent.Proceed
                    outcome = runCatching { next.proceed.runSuspending() }
                } while (untilTaken && outcome.exceptionOrNull()?.cause is PresentationException && pause())
                outcome
            }
        }
    }

    @Test
    fun aNumberWithBlikP2pIsCheckedAndSentAsThePhoneTransfer() {
        // BLIK P2P works for the number: the amount infotip shows
        val summary = ((fillAndProceed(untilTaken = true) { it.detailsInfotip.current != null }.getOrThrow() as SummaryPresentationResult.ExchangeResult).presentation as CurrencyFlowResult.SummaryStateResult).presentation
        val proceed = summary.createSummary(SummaryActionBase.Proceed) as SummaryAction.ShowAuthorizationResult
        val result = run<PresentationResult.SummaryResult>(proceed.authorizationResult)

        assertEquals("""v004/Recipients/phoneNumberStatus/permitted_operation/BLIK_P2P {"phone_number":[{"prefix":"+48","phone_number":"600100200"}]}""",
            sent.single { "phoneNumberStatus" in it })
        val phone = """{"prefix":"+48","phone_number":"600100200"}"""
        val check = body("v005/Transfers/check")
        assertEquals(listOf("acc1", """{"amount":"50.00","currency":"PLN"}""", phone, "\"ELIXIR\"", "\"PHONE_TRANSFER\""),
            listOf(check.getValue("source_product").jsonObject["id"]!!.jsonPrimitive.content) + listOf("amount", "recipient_phone", "transfer_mode", "transfer_type").map { check[it].toString() })
        val transfer = body("v004/Transfers/phone")
        assertEquals(listOf("\"Jan Kowalski\"", phone, "\"acc1\"", """{"amount":"50.00","currency":"PLN"}""", "\"${Translations.TransferTranslations.phone.defaultTransferTitle.text}\""),
            listOf("recipient_name", "recipient_phone", "source_product", "amount", "title").map { transfer[it].toString() })
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultSuccess, (result.presentation as ProcessResultPresenter).resultModel.result)
    }

    @Test
    fun aNumberWithoutBlikP2pIsRefusedBeforeAnythingIsSent() {
        blikP2p = ""
        // the number field hints that it has no BLIK P2P, and next is refused
        val hint = Translations.TransferTranslations.root().blikP2pText().text
        assertTrue(fillAndProceed(untilTaken = false) { it.transferRecipientPhoneNumber.textInput.domainError.current?.text == hint }.isFailure)
        assertTrue(sent.toString(), sent.none { "Transfers/check" in it || "Transfers/phone" in it })
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
