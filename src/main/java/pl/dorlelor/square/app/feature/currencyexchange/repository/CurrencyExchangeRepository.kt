/*
 * Declares the suspend data source for currency exchange. It reads rates, currencies, history,
 * settings and the lists of orders and notifications, and it registers, updates, fetches, deletes
 * or cancels single orders, notifications and transactions. Read calls take no arguments except
 * fetchHistory, which takes a request object. Each write is keyed by its own request or response
 * model.
 */
package pl.dorlelor.square.app.feature.currencyexchange.repository

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistory
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders

/**
 * Every method is a Kotlin suspend function seen from Java. The returned Object is either the
 * result or the coroutine suspension marker, and the continuation receives the value when the call
 * resumes. Ids are plain strings, and updates pass the id alongside the same request type used to
 * register.
 */
interface CurrencyExchangeRepository {

    /**
     * Returns nothing, so a caller gets no confirmation value back, unlike deleteNotification.
     */
    suspend fun cancelOrder(id: String)

    /**
     * Answers with a ConfirmationResult, the same type that fetchNotification and fetchOrder
     * return.
     */
    suspend fun deleteNotification(id: String): ConfirmationResult

    /**
     * Takes the money, the other currency and the direction, and answers with a
     * CurrentCurrencyExchangeRate, the same type fetchCurrencies returns.
     */
    suspend fun exchangeCurrency(money: Money, currency: Currency, exchangeDirection: ExchangeDirection): CurrentCurrencyExchangeRate

    suspend fun fetchCurrencies(): CurrentCurrencyExchangeRate

    suspend fun fetchHistory(currencyExchangeHistoryRequest: CurrencyExchangeHistoryRequest): CurrencyExchangeHistory

    /**
     * Answers with TransactionExchangeOrders, the list that ExchangeOrdersMapper turns into the
     * active orders section, one row per entry.
     */
    suspend fun fetchLimits(): TransactionExchangeOrders

    suspend fun fetchNotification(id: String): ConfirmationResult

    suspend fun fetchOrder(id: String): ConfirmationResult

    /**
     * Answers with TransactionExchangeNotifications, not a rate type.
     */
    suspend fun fetchRates(): TransactionExchangeNotifications

    suspend fun fetchSettings(): CurrencyExchangeList

    suspend fun registerNotification(registerNotificationRequest: RegisterNotificationRequest): RegisterNotificationResponse

    suspend fun registerOrder(registerOrderRequest: RegisterOrderRequest): RegisterOrderResponse

    suspend fun registerTransaction(registerTransactionRequest: RegisterTransactionRequest): RegisterTransactionResponse

    suspend fun updateNotification(transactionId: String, model: RegisterNotificationRequest): RegisterNotificationResponse

    /**
     * UpdateOrderParams carries exactly this pair, transactionId and order, for an edited order.
     */
    suspend fun updateOrder(transactionId: String, model: RegisterOrderRequest): RegisterOrderResponse
}
