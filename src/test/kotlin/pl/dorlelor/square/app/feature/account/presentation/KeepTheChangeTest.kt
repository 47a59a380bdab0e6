/*
 * Opens the page of account "a", whose related money-box account "m" holds a single debit card, on
 * a fake network that logs each request as one line. That network answers 200, giving a reloaded
 * account list for the account details call, or throws when offline is set. The tests run the
 * enable and disable tasks, then check the logged PUT, the reload that follows it, and the
 * switch's value after a failure. After each test, leave() hides the page, clears the session
 * scope and cancels the app scope.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.readValue
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.account.domain.GetAccountsDetailsResponse
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.serialization.compactJson

/** Keep-the-change (the account page's money box, AccountPresenter as AppComponent.createAccountScreen builds it): switching it on sends the card's first saving step, switching it off clears it, and a change that does not go through puts the switch back. */
@RunWith(RobolectricTestRunner::class)
class KeepTheChangeTest {
    // the session and its app scope end with the test, with their timers and collectors
    @After fun leave() {
        // Each step is null-checked because a test can fail before open() or hub() has run.
        page?.lifecycle?.setVisible(false); page?.lifecycle?.setStacked(false)
        built?.sessionScope?.clear()
        built?.sessionScope?.globalScope?.appScope?.cancel()
    }
    /**
     * The hub of the running test, kept only so leave() can end its scopes.
     */
    private var built: AppComponent? = null

    private var page: AccountView? = null
    /**
     * Each request as "METHOD path body", with the API base URL removed and the body cut before
     * its "additional_data" field so the expected JSON stays short.
     */
    private val sent = mutableListOf<String>()
    /**
     * Read on every request, so a test sets it before opening the page.
     */
    private var offline = false

    /**
     * A null saving means keep-the-change is off; any amount means it is on with that amount. The
     * card permits managing keep-the-change.
     */
    private fun card(saving: Money?) = Card.RelatedDebitCard(id = "c1", status = Card.Status.ACTIVE, name = "Karta", issuer = Card.Issuer.MASTERCARD,
        cardNumber = "**** 2222", validUntil = LocalDate(2030, 1, 31), imagePath = "", keepTheChangeEnabled = saving != null, keepTheChangeAmount = saving,
        permittedOperations = PermittedOperations(listOf(ActionType.MANAGE_KEEP_THE_CHANGE)))
    /**
     * The id is appended to a 25-digit prefix and the last 26 characters kept, so a one-character
     * id such as "a" ends the number.
     */
    private fun account(id: String, cards: List<Card.RelatedDebitCard>?, related: List<Account>?) = AccountDetails(
        productIdentifier = id, name = "Konto $id", givenName = null, type = Account.Type.ROR, typeName = null, isBlocked = false,
        balance = Money.ofStrings("300.00", "PLN"), availableBalance = Money.ofStrings("300.00", "PLN"), accountNumber = AccountNumber("PL", "2710901014000007121981287$id".takeLast(26)),
        cards = cards, authorizationAmount = null, interestRate = null, interestRates = emptyList(), openDate = LocalDate(2024, 1, 2), safe = null,
        savingsGoal = null, bank = Bank("BIC", "Bank", "Ulica 1"), executions = null, permittedOperations = PermittedOperations(listOf(ActionType.MANAGE_KEEP_THE_CHANGE)),
        proposals = null, promotion = null, relatedAccounts = related, roles = emptyList(), companyProxies = null,
    )

    private fun hub(): AppComponent {
        // What the account details reload returns: only account "a", with no cards and no related
        // accounts.
        val reloaded = compactJson.encodeToString(GetAccountsDetailsResponse.serializer(), GetAccountsDetailsResponse(listOf(account("a", null, null)), emptyList()))
        return sessionHub({ request ->
            sent += "${request.method} ${request.url.removePrefix(AppState.configuration.communication.apiUrl)}" + (request.body?.let { " " + it.substringBefore(""","additional_data"""") } ?: "")
            // Offline requests fail with a MessageException instead of getting an answer.
            if (offline) throw MessageException("no connection")
            else Response(200, emptyMap(), if ("Accounts/details" in request.url) reloaded else "{}")
        }).also { built = it }
    }

    /** The page of account "a", whose money box holds [card] (the cards of its related money box account). */
    private fun open(card: Card.RelatedDebitCard): AccountView {
        val acc = account("a", null, listOf(account("m", listOf(card), null)))
        return hub().createAccountScreen(acc, AccountsWithDetails(listOf(acc), acc), {}).also {
            page = it
            it.lifecycle.setStacked(true)
            it.lifecycle.setVisible(true)
        }
    }

    /**
     * Runs a task for at most 5 s and returns the outcome as a Result, so a test can either
     * rethrow the failure or check it.
     */
    private fun run(task: GuardedTask) = runCatching { runBlocking { withTimeout(5000) { task.runSuspending() } } }

    @Test
    fun switchingItOnSendsTheFirstSavingStepForTheCardOnTheAccount() {
        val card = card(null)
        val page = open(card)
        // The first saving step offered for the card is the amount that switching on must send.
        val firstStep = page.state.current.moneyBox!!.relatedCards.single().options.first().value

        run(page.enableMoneyBox(card)).getOrThrow()

        // The PUT names card c1 and account a; its body switches keep-the-change on with the first
        // step, serialized as Money.
        assertEquals("PUT v004/Cards/keepthechange/id/c1/account/a " +
            """{"is_keep_the_change_active":true,"keep_the_change_amount":${compactJson.encodeToString(Money.serializer(), firstStep)}}""", sent.first())
        // the account is read again, as the edit changed it
        assertEquals("GET v004/Accounts/details", sent.drop(1).single().substringBefore('?'))
    }

    @Test
    fun switchingItOffClearsTheSaving() {
        val card = card(Money.ofStrings("5.00", "PLN"))
        val page = open(card)

        run(page.disableMoneyBox(card)).getOrThrow()

        // Switching off sends only the inactive flag, with no amount.
        assertEquals("PUT v004/Cards/keepthechange/id/c1/account/a " + """{"is_keep_the_change_active":false}""", sent.first())
    }

    @Test
    fun aChangeThatDoesNotGoThroughPutsTheSwitchBack() {
        offline = true
        val card = card(null)
        val page = open(card)
        val switch = page.state.current.moneyBox!!.relatedCards.single().switchModel.isSelected
        // The user's tap is simulated by setting the switch on before the task runs.
        switch.writeValue(true)

        assertTrue(run(page.enableMoneyBox(card)).isFailure)
        // The failed request sets the switch back to off.
        assertEquals(false, switch.readValue())
    }

    companion object {
        /**
         * Main-dispatched work runs inline, so the page's updates happen while runBlocking holds
         * the test thread.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
