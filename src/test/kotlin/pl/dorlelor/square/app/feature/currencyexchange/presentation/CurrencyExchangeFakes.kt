package pl.dorlelor.square.app.feature.currencyexchange.presentation

import java.io.IOException
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.AvailabilityHours
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRateRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository
import pl.dorlelor.square.app.feature.currencyexchange.usecase.TransactionUseCase

/** An account in [currency] with [funds] available. */
fun exchangeAccount(id: String, funds: String, currency: String) =
    BaseProduct(id, "Konto $id", accountNumber = AccountNumber("PL", "6110901014000007121981287$id"), availableBalance = Money.ofStrings(funds, currency))

/** A rate of 4 PLN for 1 EUR, open all day, with the first expiry date of orders and notifications (Monday 4 May 2026 unless given). */
fun eurRate(expiry: LocalDate? = LocalDate(2026, 5, 4)) =
    CurrentCurrencyExchangeRate(Amount.parse("4.0000"), Instant.parse("2026-05-04T08:00:00Z"), Money.ofStrings("1", "EUR"), Money.ofStrings("4", "PLN"), 1.hours,
        _prevCurrency = Currency.EUR, _prevOperation = ExchangeDirection.BUY, availabilityHours = AvailabilityHours("00:00", "23:59", true),
        minExpiryDate = expiry, isEnabled = true)

/**
 * The exchange API at 4 PLN for 1 EUR: records each rate request (the amount, the other currency) and answers with both
 * totals and the custom rate bounds 3.9 to 4.1 (the skeleton's rate has none); records each registration.
 */
class ExchangeApi(private val skeletonRate: CurrentCurrencyExchangeRate = eurRate()) : CurrencyExchangeRepository by stub() {
    val asked = mutableListOf<CurrentCurrencyExchangeRateRequest>()
    val registered = mutableListOf<Any>()
    override suspend fun fetchCurrencies() = skeletonRate
    override suspend fun exchangeCurrency(money: Money, currency: Currency, exchangeDirection: ExchangeDirection): CurrentCurrencyExchangeRate {
        asked += CurrentCurrencyExchangeRateRequest(money, currency, exchangeDirection)
        val eur = if (money.currency == Currency.EUR) money.amount else money.amount * Amount.parse("0.25")
        return skeletonRate.copy(baseTotalAmount = Money.of(eur, Currency.EUR), quoteTotalAmount = Money.of(eur * Amount.parse("4"), Currency.PLN),
            minCustomExchangeRate = Amount.parse("3.9"), maxCustomExchangeRate = Amount.parse("4.1"))
    }
    override suspend fun registerTransaction(registerTransactionRequest: RegisterTransactionRequest) = answer(registerTransactionRequest)
    override suspend fun registerOrder(registerOrderRequest: RegisterOrderRequest) = answer(registerOrderRequest)
    override suspend fun registerNotification(registerNotificationRequest: RegisterNotificationRequest) = answer(registerNotificationRequest)

    /** A registration is recorded and then fails as a lost connection does: the tests read the request, not the response. */
    private fun answer(request: Any): Nothing {
        registered += request
        throw IOException("connection lost")
    }

    /** The form's skeleton as the exchange tabs load it: [accounts] grouped by currency, with the current rate. */
    fun skeleton(vararg accounts: BaseProduct): TransactionProducts = runBlocking {
        TransactionUseCase(object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadCards() = Listing(accounts.toList()) }, this@ExchangeApi)()
    }
}

/** A form's screen on the stack and shown, its collectors started at once (every scope the forms ask for is this one); [close] leaves it. */
class ShownScreen {
    private val holder = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }))
    val lifecycle = object : Lifecycle {
        override val onStack get() = holder
        override val onVisible get() = holder
        override fun setVisible(visible: Boolean) = holder.setActive(visible)
        override fun setStacked(stacked: Boolean) = holder.setActive(stacked)
        override fun createSublifecycle(visible: Boolean) = this
        override fun destroy() = Unit
    }
    fun show() = holder.setActive(true)
    fun close() = holder.setActive(false)
}
