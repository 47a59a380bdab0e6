/*
 * Runs the debit card page from a full session AppComponent built by sessionHub. Its network
 * function records every request and answers with a 202 PIN challenge when the body contains
 * UNLOCK, and with 200 and "{}" otherwise. In the block test, Back on an active card opens a
 * temporary-block dialog without sending anything. Passing the dialog's positive action back into
 * createPresenter gives the block, whose task sends one BLOCK edit and returns a success snackbar.
 * In the unblock test, UnlockCard on a blocked card gives a summary, and Proceed sends one UNLOCK
 * edit that ends in a FormResult.
 */
package pl.dorlelor.square.app.feature.card.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.Severity

/** Card block and unblock from the debit card's page (its action handler as AppComponent.createDebitCardPresentation joins it): a confirmed block sends BLOCK, an unblock goes through the authorized UNLOCK. */
@RunWith(RobolectricTestRunner::class)
class CardBlockingTest {
    private val sent = mutableListOf<Request>()
    /**
     * A zero amount is used for all six card limits.
     */
    private val pln = Money.ofStrings("0", "PLN")
    private fun card(status: Card.Status) = Card.DebitCard(id = "d1", status = status, keepTheChangeEnabled = false, name = "Karta debetowa",
        issuer = Card.Issuer.MASTERCARD, cardNumber = "**** 2222", validUntil = LocalDate(2030, 1, 31), imagePath = "", proposals = emptyList(),
        limits = CardLimits(pln, pln, pln, pln, pln, pln))

    /**
     * The answer depends only on the body: a body containing UNLOCK gets the 202 challenge, and
     * every other request gets 200.
     */
    private fun hub(): AppComponent = sessionHub({ request ->
        sent += request
        // the block is done at once; the unblock asks for the PIN confirmation
        if ("UNLOCK" in request.body.orEmpty()) Response(202, emptyMap(),
            """{"uuid":"u1","type":"PIN","is_last_try":false,"is_method_switch_available":false}""") else Response(200, emptyMap(), "{}")
    })

    /**
     * Keeps only card edit requests, as a path relative to the API base paired with the body cut
     * before ,"additional_data". For example, {"operation":"BLOCK","additional_data":…} becomes
     * {"operation":"BLOCK". The !! throws if an edit request has no body.
     */
    private val edits get() = sent.filter { "v004/Cards/edit/" in it.url }.map { it.url.removePrefix(AppState.configuration.communication.apiUrl) to it.body!!.substringBefore(""","additional_data"""") }

    @Test
    fun blockingAsksFirstThenSendsBlockAndConfirmsIt() {
        val page = hub().createDebitCardPresentation(card(Card.Status.ACTIVE))
        // Back on an active card is expected to open the temporary-block dialog, and opening it
        // sends nothing.
        val dialog = (page.createPresenter(CardAction2.Back) as CardAction.BlockTemporaryDialog).model
        assertTrue(edits.isEmpty())

        // the dialog's confirm button comes back to the page as the block itself
        val block = page.createPresenter(dialog.positiveButton.action) as CardAction.BlockTemporary
        // The 5 s timeout keeps the test from hanging. The task's result must be a SnackbarModel.
        val snackbar = runBlocking { withTimeout(5000) { block.model.runSuspending() } } as SnackbarModel

        // Exactly one edit goes out: BLOCK for card d1.
        assertEquals(listOf("v004/Cards/edit/id/d1" to """{"operation":"BLOCK""""), edits)
        assertEquals(Severity.SUCCESS, snackbar.type)
        assertEquals(Translations.Products.cardDetails().blockCard().title(), snackbar.title)
    }

    @Test
    fun unblockingIsSentAsTheAuthorizedUnlockOfTheCard() {
        val blocked = card(Card.Status.BLOCKED)
        // UnlockCard on the blocked card must give CardAction.Unblock, whose presentation is a
        // summary.
        val summary = (hub().createDebitCardPresentation(blocked).createPresenter(CardAction2.UnlockCard(blocked)) as CardAction.Unblock).presentation
        // Proceed on the summary starts the authorized unblock.
        val proceed = summary.createSummary(SummaryActionBase.Proceed) as SummaryAction.ShowAuthorizationResult
        val result = runBlocking { withTimeout(5000) { proceed.authorizationResult.runSuspending() } }

        // Exactly one edit goes out: UNLOCK for the same card.
        assertEquals(listOf("v004/Cards/edit/id/d1" to """{"operation":"UNLOCK""""), edits)
        // the bank's 202 opens the PIN confirmation of the unlock
        assertTrue(result.toString(), result is PresentationResult.FormResult)
    }

    companion object {
        /**
         * The main dispatcher is set to Unconfined once for the whole class and reset after it.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
