/*
 * Builds a TransactionSummaryPresenter straight from a fixed RegisterTransactionResponse, a clock
 * shifted forward, and stubbed authorization and repository. It reads the presenter's details
 * state synchronously, then makes the presenter visible to watch the freeze bar. The clock's shift
 * is what the timer measures against, and the repository fake records which transaction ids get
 * their notification fetched. Confirming runs presenter.total, which should pass the very response
 * object to authorization and then fetch the notification for its id.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.di.scope.RegisterTransactionHolder
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.ExchangeRateMapper
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository
import pl.dorlelor.square.app.feature.payments.transfers.info.PrognosesFee
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/** Currency exchange summary: the registered offer gives the amounts, rate row, fee text and freeze timer; confirm authorizes the registered transaction and fetches its notification. */
class TransactionSummaryPresenterTest {

    /**
     * Ids passed to fetchNotification, in call order; the test expects exactly one.
     */
    private val fetched = mutableListOf<String>()
    /**
     * Only fetchNotification is overridden, answering a completed result with no data; every other
     * repository member comes from stub().
     */
    private val repository = object : CurrencyExchangeRepository by stub() {
        override suspend fun fetchNotification(id: String): ConfirmationResult {
            fetched += id
            return ConfirmationResult.CompletedResult(data = null)
        }
    }
    /**
     * getDate throws, so the presenter must ask only for the instant while this test runs.
     */
    private val clock = object : DateTimeProvider {
        // the screen is seen 20 s into the rate's 30 s freeze
        override fun getInstant(): Instant = Clock.System.now() + 20.seconds
        override fun getDate() = throw UnsupportedOperationException()
    }

    /**
     * Each product holds 1000 in its currency; the id is built into the account number, so the two
     * products differ there too.
     */
    private fun product(id: String, currency: String) = BaseProduct(id, "Konto $currency", accountNumber = AccountNumber("PL", "6110900014000000${id}1234567"), availableBalance = Money.ofStrings("1000", currency))

    @Test
    fun exchangeOfferGivesTheSummaryAndConfirmGoesOn() {
        val fee = Money.ofStrings("2.50", "PLN")
        // buying 100 EUR for 425.30 PLN
        val response = RegisterTransactionResponse(
            "tx-7", Money.of("100", Currency.eur()), Money.of("425.30", Currency.pln()), ExchangeDirection.BUY,
            product("100", "EUR"), product("200", "PLN"), Instant.fromEpochSeconds(0), Amount.parse("4.253"), 30.seconds,
            PrognosesFee(isFeeAmountVisible = true, currencyExchangeFeeAmount = fee),
        )
        // PassThroughOperation records what it is asked to authorize in authorized, and
        // RecordingResults supplies the result mapper through the lambda.
        val useCase = PassThroughOperation()
        val results = RecordingResults()
        // as AppComponent.createCurrencyExchangeTransactionSummary builds it
        val presenter = TransactionSummaryPresenter(clock, RegisterTransactionHolder(response), { results.mapper() }, useCase, stub(), repository)

        val state = presenter.details
        // Amounts come from the response and are shown with two decimals: 100 EUR as 100.00, and
        // 425.30 PLN unchanged.
        assertEquals("100.00", state.buyAmount.valueText)
        assertEquals("425.30", state.sellAmount.valueText)
        val rate = state.rate.rate.current
        assertEquals(ExchangeRateMapper.buildRateItem(Amount.parse("4.253"), Currency.eur()).title.text, rate.title.text)
        // The rate 4.253 is padded to four decimals with a comma: 1 EUR = 4,2530 PLN.
        assertEquals("1 EUR = 4,2530 PLN", rate.value.text)
        val texts = Translations.CurrencyExchangeTranslations.transactionSummary
        assertEquals("${texts.feeAmount().text} ${MoneyOptionsMapper.toLabel(fee).text}", state.transactionFee.current?.text)
        // The info text carries the freeze length from the response, 30 seconds, as the string 30.
        assertEquals(texts.rates.info("30").text, state.rate.info.current.text)
        assertTrue(state.confirm.isEnabled.current)
        // the timer's bar shows the freeze time left
        val visible = CoroutineScope(Dispatchers.Unconfined)
        presenter.onVisible(visible)
        // With 20 of 30 seconds gone, the bar should read about 10/30 ≈ 0.333; the wait takes the
        // first value below 0.5, or null after 3 s, which then fails on the !! below.
        val left = runBlocking { withTimeoutOrNull(3_000) { state.rate.progress.progress.flow.first { it < 0.5 } } }
        visible.cancel()
        // about a third (10 s of 30) left; the bar keeps running down while a loaded machine reads it
        assertTrue("$left", left!! > 0.2 && left <= 1.0 / 3 + 0.02)

        // total is awaited here, so the authorization record and the fetched id are both filled
        // before the checks.
        runBlocking { presenter.total.runSuspending() }
        // assertSame checks identity: the registered action must carry the response object itself.
        assertSame(response, (useCase.authorized.single() as FeatureAction.RegisterTransactionAction.Registered).model)
        assertEquals(listOf("tx-7"), fetched)
    }
}
