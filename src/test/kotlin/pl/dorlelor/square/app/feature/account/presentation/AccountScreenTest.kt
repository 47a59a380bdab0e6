/*
 * Drives the account screens that the session hub builds on a fake network, which records each
 * request and answers every one with 500. pager() runs an AccountListPresentation over a fixed
 * three-account list and takes the PagerState its config produces. The safe tests build single
 * AccountView pages with createAccountScreen and mark them stacked and visible so their collectors
 * run; because labels change asynchronously, they poll for them. Each of these tests builds its
 * own hub, so every request in sent belongs to the test that is running.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.FoundsEditSection.FoundsState
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.lib.RetryException
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** The account screen job: the pager opens one page per account on the pre-selected one, a page's safe slider shares the safe-plus-funds total (a zero total too), and the mapped safe section's state. */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    /**
     * Requests in the order they were sent; the safe tests expect exactly one, the refused safe
     * change, and check its JSON body.
     */
    private val sent = mutableListOf<Request>()
    // network answers are handed back on the main dispatcher, which the test thread blocks while it waits

    /** The session hub as SessionComponent builds it, on a network that records each request and refuses it (500). */
    private fun hub(): AppComponent = sessionHub({ request -> sent += request; Response(500, emptyMap(), "{}") })

    /**
     * Both balances take the same value; allowed is a vararg after defaulted parameters, so
     * callers either pass available positionally or name allowed with arrayOf.
     */
    private fun account(id: String, number: String, safe: AccountDetails.Safe? = null, available: String = "300.00", vararg allowed: ActionType) = AccountDetails(
        productIdentifier = id, name = "Konto $id", givenName = null, type = Account.Type.ROR, typeName = null, isBlocked = false,
        balance = Money.ofStrings(available, "PLN"), availableBalance = Money.ofStrings(available, "PLN"), accountNumber = AccountNumber("PL", number),
        cards = null, authorizationAmount = null, interestRate = null, interestRates = emptyList(), openDate = LocalDate(2024, 1, 2), safe = safe,
        savingsGoal = null, bank = Bank("BIC", "Bank", "Ulica 1"), executions = null, permittedOperations = PermittedOperations(allowed.toList()),
        proposals = null, promotion = null, relatedAccounts = null, roles = emptyList(), companyProxies = null,
    )

    /**
     * The blocked flag, together with the account's permissions, decides whether the safe can be
     * edited; the remaining arguments are fixed values the tests never check.
     */
    private fun safe(amount: String, blocked: Boolean = false) = AccountDetails.Safe(Money.ofStrings(amount, "PLN"), 10, blocked, "t", "tt")
    /**
     * Three accounts whose list positions 0, 1 and 2 are the pager's page indexes.
     */
    private val accounts = listOf(account("a", "27109010140000071219812875"), account("b", "61109000140000001001234567"), account("c", "12109010140000071219812999"))

    /** The pager as AppComponent.createAccountListPresentation builds it, on the accounts the repository would load. */
    private fun pager(entry: AccountListEntryModel): PagerState {
        val hub = hub()
        // The use case hands back the fixed accounts, with the first one as the account whose
        // details are loaded.
        val list = object : NoArgUseCase<AccountsWithDetails> { override suspend fun invoke() = AccountsWithDetails(accounts, accounts[0]) }
        val presentation = hub.refreshPresentation { AccountListPresentation(hub, list, this, entry) }
        // Running the config produces the pager; the cast fails the test if the presentation
        // returns any other widget.
        return runBlocking { presentation.getConfig().runSuspending() } as PagerState
    }

    /**
     * Every page is expected to be page content holding an AccountView; any other kind of page
     * fails the cast.
     */
    private fun PagerState.accountPages() = pages.map { (it as PagerState.PageContent).page as AccountView }

    @Test
    fun pagesFollowTheAccountListAndThePreSelectedAccountOpensFirst() {
        // The product's id "x" matches no account, but its number is account b's, so the match by
        // number opens page 1.
        val byNumber = pager(AccountListEntryModel(preSelectedProduct = BaseProduct("x", "Inne konto", accountNumber = accounts[1].accountNumber,
            availableBalance = Money.ofStrings("1", "PLN"))))
        assertEquals(accounts.map { it.accountNumber }, byNumber.accountPages().map { it.accountNumber })
        assertEquals(1, byNumber.indexBindable.value)
        // Matching by id: "c" is the third account, so page 2 opens.
        assertEquals(2, pager(AccountListEntryModel(preSelectedProductById = "c")).indexBindable.value)
        // no account matches: the pager opens on the first page
        assertEquals(0, pager(AccountListEntryModel(preSelectedProductById = "zz")).indexBindable.value)
    }

    @Test
    fun aRelatedAccountLinkTurnsToItsPageAndAnUnknownNumberStays() {
        val pager = pager(AccountListEntryModel())
        val first = pager.accountPages()[0]
        // The link carries account c's number, so the pager turns to c's page, index 2.
        first.openRelatedAccountDetails(AccountAction.ShowAccountDetail(accounts[2].accountNumber))
        assertEquals(2, pager.indexBindable.value)
        first.openRelatedAccountDetails(AccountAction.ShowAccountDetail(AccountNumber("PL", "99109010140000071219800000")))
        // A number that belongs to no page leaves the pager where it was.
        assertEquals(2, pager.indexBindable.value)
    }

    /**
     * Pages the safe tests showed; after each test they are hidden and unstacked so their
     * collectors stop.
     */
    private val shown = mutableListOf<AccountView>()
    @After fun leaveTheScreens() = shown.forEach { it.lifecycle.setVisible(false); it.lifecycle.setStacked(false) }

    /**
     * Reads the safe amount label as shown, in Polish format with a decimal comma; it requires a
     * safe section with a TextValue label.
     */
    private fun AccountView.safeLabel() = (state.current.safe!!.founds.text.value as TextValue).segmentedText.text

    @Test
    fun theSafeAmountIsTheSliderShareOfSafeAndFundsAndAFailedSubmitRestoresTheStoredShare() {
        // 100.00 in the safe and 300.00 available: the slider spans 400.00
        val acc = account("a", accounts[0].accountNumber.number, safe("100.00"))
        val page = hub().createAccountScreen(acc, AccountsWithDetails(listOf(acc), acc), {})
        shown += page
        page.lifecycle.setStacked(true)
        page.lifecycle.setVisible(true)
        val slider = page.state.current.safe!!.slider.selectedValue
        // The starting share is 100.00 of 400.00, which is 0.25.
        assertEquals(0.25, slider.value)

        slider.value = 0.5
        // 0.5 of 400.00 is 200.00, shown as "200,00"; a collector sets the label, so it is polled
        // for up to 3 s, and a timeout falls through to the assertion below.
        runBlocking { withTimeoutOrNull(3_000) { while (page.safeLabel() != "200,00") delay(10) } }
        assertEquals("200,00", page.safeLabel())

        // 0.75 of 400.00 is 300.00, which is the amount sent; the 500 answer makes the task fail
        // with a RetryException, and the slider goes back to the stored 0.25.
        val failure = runCatching { runBlocking { withTimeout(5_000) { page.changeSafeAmount(0.75).runSuspending() } } }.exceptionOrNull()
        assertEquals("""{"safe":{"amount":{"amount":"300.00","currency":"PLN"}}}""", sent.single().body)
        assertTrue(failure is RetryException)
        assertEquals(0.25, slider.value)
        // the slider's own collector may still be relabelling the optimistic 0.75: wait for it to settle on the restored share
        runBlocking { withTimeoutOrNull(3_000) { while (page.safeLabel() != "100,00") delay(10) } }
        assertEquals("100,00", page.safeLabel())
    }

    @Test
    fun aSliderMovedOnAnEmptySafeOfAnEmptyAccountIsSentAsZero() {
        // Available is passed positionally as "0.00", so the permission to change the safe follows
        // it as the vararg.
        val acc = account("a", accounts[0].accountNumber.number, safe("0.00"), available = "0.00", ActionType.CHANGE_SAFE_AMOUNT)
        val page = hub().createAccountScreen(acc, AccountsWithDetails(listOf(acc), acc), {})
        shown += page
        page.lifecycle.setStacked(true)
        page.lifecycle.setVisible(true)
        // the slider's editor is set up once the page is shown
        var release: GuardedTask? = null
        // changeSafeAmount throws until the editor exists, so it is retried every 10 ms for up to
        // 3 s.
        runBlocking { withTimeoutOrNull(3_000) { while (release == null) { release = runCatching { page.changeSafeAmount(0.0) }.getOrNull(); delay(10) } } }
        // the slider spans a zero total: the release reaches the bank (which refuses it here) instead of dividing by zero
        val failure = runCatching { runBlocking { withTimeout(5_000) { release!!.runSuspending() } } }.exceptionOrNull()
        assertTrue(failure is RetryException)
        // A share of 0.0 of a zero total is sent as 0.00.
        assertEquals("""{"safe":{"amount":{"amount":"0.00","currency":"PLN"}}}""", sent.single().body)
    }

    @Test
    fun theSafeIsEditableOnlyWithThePermissionAndWhileNotBlocked() {
        val hub = hub()
        // These pages are never shown, so the safe section's state is read straight after the page
        // is built.
        fun section(acc: AccountDetails) = hub.createAccountScreen(acc, AccountsWithDetails(listOf(acc), acc), {}).state.current.safe!!
        val number = accounts[0].accountNumber.number
        val notAllowed = section(account("a", number, safe("0.00", blocked = true), available = "0.00"))
        // Without the permission to change the safe, the section cannot be edited.
        assertEquals(FoundsState.NOT_EDITABLE, notAllowed.state)
        // an empty safe on an empty account starts the slider at zero instead of dividing by a zero total
        assertEquals(0.0, notAllowed.slider.selectedValue.value)
        // With the permission but a blocked safe, the section is inactive; with the permission and
        // no block, it is active.
        assertEquals(FoundsState.INACTIVE, section(account("a", number, safe("100.00", blocked = true), allowed = arrayOf(ActionType.CHANGE_SAFE_AMOUNT))).state)
        assertEquals(FoundsState.ACTIVE, section(account("a", number, safe("100.00"), allowed = arrayOf(ActionType.CHANGE_SAFE_AMOUNT))).state)
    }

    companion object {
        /**
         * With Unconfined, work sent to the main dispatcher runs on whichever thread resumes it,
         * instead of waiting for a main looper that the blocked test thread would never run.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
