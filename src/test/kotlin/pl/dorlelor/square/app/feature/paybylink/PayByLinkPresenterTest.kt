/*
 * Drives PayByLinkPresenter through the session hub, with a fake server that records each request
 * and answers by URL. The details call returns the details field, the accept call returns a return
 * address, and anything else gets an empty object. The first test loads the form, presses accept,
 * and checks the accept request's path, the product and owner it names, and the success result.
 * The second swaps in details with an error code and no payment. Loading the form then fails, the
 * refusal's result is offered once through paymentInfo, and no accept request is sent. The main
 * dispatcher is unconfined for the class.
 */
package pl.dorlelor.square.app.feature.paybylink

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Pay-by-link (PayByLinkPresenter as AppComponent.createPayByLinkPresentation builds it): the shop's payment is accepted from the user's only account as its owner; a link the bank refuses shows its result instead of the form. */
@RunWith(RobolectricTestRunner::class)
class PayByLinkPresenterTest {
    /**
     * Every request the fake server received, in order; read after the flow to find the accept
     * call.
     */
    private val sent = mutableListOf<Request>()
    private val payment = """{"transaction_date":"2026-03-02T10:00:00Z","amount":{"amount":"89.99","currency":"PLN"},"title":"Zamówienie 77","recipient_name":"Sklep",""" +
        """"recipient_address":"Kraków","remitter_name":"Anna Nowak","remitter_address":"Warszawa","nrb":{"country_code":"PL","account_number":"27109010140000071219812875"},"commission":null"""
    private val product = """{"id":"acc1","product_name":"Konto","account_number":{"country_code":"PL","account_number":"61109000140000001001234567"},"available_funds":{"amount":"900.00","currency":"PLN"}}"""
    /**
     * A var so a test can replace the details body before building the hub. The details name one
     * product and one owner holding it, which leaves a single choice for the accept request.
     */
    private var details = """{"id":"p1","payment":$payment},"products":[$product],"owners":[{"id_owner":"o1","display_name":"Anna","id_products":["acc1"]}],""" +
        """"total_time_to_accept":600,"redirect_uri":"https://shop.example/return"}"""

    /**
     * A fresh hub per call; the handler reads details when each request arrives, not when the hub
     * is built.
     */
    private fun hub(): AppComponent = sessionHub({ request ->
        sent += request
        Response(200, emptyMap(), when {
            "PayByLink/details/hash/h1" in request.url -> details
            "PayByLink/accept/hash/h1" in request.url -> """{"redirect_uri":"https://shop.example/paid"}"""
            else -> "{}"
        })
    })

    /**
     * Runs a guarded task with a five-second limit and casts its result unchecked; a failing task
     * throws out of runBlocking.
     */
    private fun <T> run(task: pl.dorlelor.square.app.common.domain.GuardedTask) = runBlocking { withTimeout(5000) { task.runSuspending() } } as T

    @Test
    fun thePaymentIsAcceptedFromTheOnlyAccountAsItsOwner() {
        val presenter = hub().createPayByLinkPresentation("h1") as PayByLinkPresenter
        // Loading uiState first fetches the details that the accept step relies on.
        run<Any?>(presenter.uiState)
        // the form's accept button (CancelAction, as the screen sends it)
        val accept = presenter.authorizationState(PayByLinkAction.CancelAction) as PayByLinkAuthorizationState.Authorized
        val result = run<PresentationResult.SummaryResult>(accept.authorizationResult)

        val request = sent.single { "PayByLink/accept" in it.url }
        // The path is compared after stripping the configured API URL, so the check holds for any
        // base address.
        assertEquals("v004/PayByLink/accept/hash/h1", request.url.removePrefix(AppState.configuration.communication.apiUrl))
        // Only the start of the body is compared; whatever follows the product and owner ids is
        // ignored.
        assertEquals("""{"id_product":"acc1","id_owner":"o1"""", request.body!!.substringBefore(""","additional_data""""))
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultSuccess, (result.presentation as ProcessResultPresenter).resultModel.result)
    }

    @Test
    fun aLinkTheBankRefusesShowsItsResultInsteadOfTheForm() {
        details = """{"id":"p1","total_time_to_accept":600,"error_code":"0","redirect_uri":"https://shop.example/return"}"""
        val presenter = hub().createPayByLinkPresentation("h1") as PayByLinkPresenter
        // With an error code in the details, building the form state fails instead of showing the
        // form.
        assertTrue(runCatching { run<Any?>(presenter.uiState) }.isFailure)

        // After the failed load, paymentInfo holds an authorized state whose result is the error
        // screen.
        val shown = run<PresentationResult.SummaryResult>((presenter.paymentInfo.current as PayByLinkAuthorizationState.Authorized).authorizationResult)
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultError, (shown.presentation as ProcessResultPresenter).resultModel.result)
        assertTrue(sent.none { "PayByLink/accept" in it.url })
        // The result is handed on once: the screen built again (as it is dropped) finds nothing more to show.
        assertTrue(runCatching { run<Any?>(presenter.uiState) }.isFailure)
        // Once handed on, the state no longer holds that result.
        assertTrue(presenter.paymentInfo.current !is PayByLinkAuthorizationState.Authorized)
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
