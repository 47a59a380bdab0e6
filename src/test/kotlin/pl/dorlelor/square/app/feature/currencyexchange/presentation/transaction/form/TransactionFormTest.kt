/*
 * Builds a TransactionForm on a fake ExchangeApi and a ShownScreen, types into the buy or sell
 * amount field, and watches what the api is asked and what the other field shows. The api records
 * each rate request in asked and each registration in registered, and most checks read those two
 * lists. screen.show() is called after the form is built, and leave() closes the screen after each
 * test.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.agreement.repository.UserAgreementStore
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRateRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeApi
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ShownScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.exchangeAccount
import pl.dorlelor.square.app.feature.currencyexchange.usecase.CurrentRateUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.RegisterTransactionUseCase
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment

/** Currency exchange transaction form (as TransactionFormPresenter builds it): typed amounts fetch the rate and fill the other side, the sold account must cover the amount, a missing account stops the exchange, and the overlay leaves the rate rows alone. */
class TransactionFormTest {
    private val api = ExchangeApi()
    private val screen = ShownScreen()
    @After fun leave() = screen.close()

    /**
     * The profile has one default individual context; any agreements passed in are listed as not
     * yet accepted, which the overlay test uses to make the form show its sheet.
     */
    private fun user(unaccepted: List<UserAgreements> = emptyList()) = UserProfile(UserSegment.DETAIL, "Anna", unaccepted, notificationEmail = null,
        isVerified = true, isAdult = true, blikStatus = null, _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)), requiredActions = emptyList())
    /**
     * Accounts go into the api's skeleton as the user's products; the rate and registration use
     * cases share the same api, so all requests land in one record.
     */
    private fun form(vararg accounts: pl.dorlelor.square.app.common.domain.BaseProduct, user: UserProfile = user()) =
        TransactionForm(screen.lifecycle, user, api.skeleton(*accounts), CurrentRateUseCase(api), UserAgreementStore(user), RegisterTransactionUseCase(api))
    /**
     * euro holds 200 and zloty 1000; the coverage test depends on the 1000.
     */
    private val euro = exchangeAccount("1", "200", "EUR")
    private val zloty = exchangeAccount("2", "1000", "PLN")
    private fun TransactionForm.text(side: String) = (if (side == "buy") screen.buyAmount else screen.sellAmount).value.current.segmentedText.text

    @Test
    fun eachTypedSideFetchesTheRateAndFillsTheOtherThenTheExchangeIsRegistered() = runBlocking {
        val form = form(euro, zloty).also { screen.show() }
        form.screen.buyAmount.setText("100")
        // Typing the buy side asks for the rate on 100 EUR against PLN with direction BUY, and the
        // fake answers so that the sell field reads 400.00.
        assertEquals(CurrentCurrencyExchangeRateRequest(Money.ofStrings("100", "EUR"), Currency.PLN, ExchangeDirection.BUY), api.asked.last())
        assertEquals("400.00", form.text("sell"))

        // Typing the sell side still asks with direction BUY, now with 200 PLN as the amount and
        // EUR as the other currency, and 50.00 comes back into the buy field.
        form.screen.sellAmount.setText("200")
        assertEquals(CurrentCurrencyExchangeRateRequest(Money.ofStrings("200", "PLN"), Currency.EUR, ExchangeDirection.BUY), api.asked.last())
        assertEquals("50.00", form.text("buy"))

        // The outcome of submit is ignored; only the number of registrations the api saw is
        // checked.
        runCatching { form.submit() }
        assertEquals(1, api.registered.size)
    }

    @Test
    fun theSoldAccountMustCoverTheAmount() = runBlocking {
        val form = form(euro, zloty).also { screen.show() }
        // isEnabled must be non-null here; reading its flow with first lets the test wait for the
        // value to settle after each typing.
        val confirm = form.screen.confirm.isEnabled!!.flow
        form.screen.buyAmount.setText("100")
        assertEquals(true, withTimeoutOrNull(5000) { confirm.first { it } })
        // At the rate seen in the first test, 400.00 PLN for 100 EUR, 300 EUR costs 1200 PLN, more
        // than zloty's 1000, so confirm must turn off; 100 EUR at 400 PLN fit and turned it on.
        form.screen.buyAmount.setText("300")
        assertEquals(false, withTimeoutOrNull(5000) { confirm.first { !it } })
    }

    @Test
    fun withNoAccountInTheSoldCurrencyNothingIsRegistered() = runBlocking {
        // Only the EUR account exists, so there is no account to sell PLN from; submit must fail
        // with PresentationException and the api must see no registration.
        val form = form(euro).also { screen.show() }
        form.screen.buyAmount.setText("100")
        assertTrue(runCatching { form.submit() }.exceptionOrNull() is PresentationException)
        assertEquals(0, api.registered.size)
    }

    @Test
    fun theAgreementOverlayLeavesTheRateAndItsUpdateTextShown() {
        val form = form(euro, zloty, user = user(listOf(UserAgreements.CURRENCY_EXCHANGE)))
        // The rate rows are read before the screen is shown and compared again after the overlay
        // appears, so any rewrite of them while the overlay is shown fails the check.
        val rows = listOf(form.screen.currentExchangeRate.current, form.screen.currentExchangeRateInfo.current)
        screen.show()
        assertNotNull(form.screen.overlaySheet.current)
        assertEquals(rows, listOf(form.screen.currentExchangeRate.current, form.screen.currentExchangeRateInfo.current))
    }
}
