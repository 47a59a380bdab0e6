/*
 * Opens the purchase details presenter over a prepared purchase without parameters, so nothing on
 * the form can block the button, then presses it and waits for the outcome on presenter.filter.
 * The purchase completes through the real use case, whose result is mapped by RecordingResults and
 * must arrive as an AuthorizationResultEffect carrying a SummaryResult. The collector starts
 * before the button is pressed, so an effect written while the action runs is not missed.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.countdownTimer.CountdownTimerRepositoryImpl
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.PurchaseTicketsUseCase
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree

/** Ticket purchase details: the purchase's authorization result is handed to the screen through the presenter's effects. */
class TicketPurchaseResultEffectTest {
    /**
     * The ticket being bought; its merchant and price are not checked here.
     */
    private val ticket = Ticket(id = "t20", cityId = "c1", merchantId = "m1", name = "Bilet 20-minutowy", price = Money.ofStrings("3.40", "PLN"),
        sectorId = null, tid = "t20", usageType = "TIME", labels = emptyList())
    /**
     * Prepares session s1 with no parameters and autoUse false, and completes every purchase with
     * an "ok" payload.
     */
    private val api = object : TicketPurchaseRepository by stub() {
        override suspend fun activateTicket(ticket: Ticket, id: String?): Any =
            PrepareTicketPurchase("s1", "t20", autoUse = false, additionalFunctionalities = TicketAdditionalFunctionalities())
        override suspend fun purchaseTickets(request: TicketPurchaseRequest): Any = ConfirmationResult.CompletedResult("ok")
    }
    /**
     * The result mapper comes from a fresh RecordingResults, and the use case's post-processor is
     * a stub.
     */
    private val presenter = TicketPurchasePresenter(stub(), stub(), api, ticket, null, stub(), { RecordingResults().mapper() },
        PurchaseTicketsUseCase(api, stub()), CountdownTimerRepositoryImpl(), stub(), stub(), null)

    /**
     * Main-thread work runs inline on whatever thread resumes it.
     */
    @Before fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
    /**
     * Unstacking the presenter after the test ends its work before the main dispatcher is
     * restored.
     */
    @After fun leave() { presenter.lifecycle.setStacked(false); resetMainWhenFree() }

    @Test
    fun theCompletedPurchaseReachesTheScreenAsAnAuthorizationResultEffect() = runBlocking {
        // Stacking and then showing the lifecycle, as for a shown screen, makes the presenter
        // produce its form.
        presenter.lifecycle.setStacked(true)
        presenter.lifecycle.setVisible(true)
        // The cast fails the test if the presenter shows anything but the purchase form.
        val form = presenter.state.runSuspending() as PurchaseErrorState
        // The proceed holder's current TextAction; its action is the intent sent to onInteraction.
        val button = form.proceed.current as pl.dorlelor.square.app.widget.TextAction
        // the screen collects presenter.filter while the form is shown (TicketsPurchaseDetailsScreen)
        val shown = async(Dispatchers.Unconfined) { withTimeoutOrNull(5000) { presenter.filter.flow.filterNotNull().first() } }
        (presenter.onInteraction(button.action) as PurchaseEffect.ActionEffect).action.runSuspending()
        // Null if no effect arrived within 5 s, which the assertion message then prints.
        val effect = shown.await()
        // Passes only for an AuthorizationResultEffect whose result is a SummaryResult.
        assertTrue("no effect written: $effect", (effect as? PurchaseEffect.AuthorizationResultEffect)?.authorizationResult is PresentationResult.SummaryResult)
    }
}
