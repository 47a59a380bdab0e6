/*
 * Declares the data operations of currency exchange: fetching currencies, rates, limits, settings,
 * history and single orders or notifications; registering, updating, deleting or cancelling them;
 * registering transactions; and exchanging money. Every method has the Java shape of a Kotlin
 * suspend function. It takes a trailing Continuation and returns an Object that is either the
 * result or the coroutine suspension marker, so Java callers must handle both.
 */
package pl.dorlelor.square.app.feature.currencyexchange.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.Currency;
import pl.dorlelor.square.app.common.domain.Money;
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest;
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection;
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest;
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest;
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest;

public interface CurrencyExchangeRepository {

    Object cancelOrder(String id, Continuation continuation);

    Object deleteNotification(String id, Continuation continuation);

    Object exchangeCurrency(Money money, Currency currency, ExchangeDirection exchangeDirection, Continuation continuation);

    Object fetchCurrencies(Continuation continuation);

    Object fetchHistory(CurrencyExchangeHistoryRequest currencyExchangeHistoryRequest, Continuation continuation);

    Object fetchLimits(Continuation continuation);

    Object fetchNotification(String id, Continuation continuation);

    Object fetchOrder(String id, Continuation continuation);

    Object fetchRates(Continuation continuation);

    Object fetchSettings(Continuation continuation);

    Object registerNotification(RegisterNotificationRequest registerNotificationRequest, Continuation continuation);

    Object registerOrder(RegisterOrderRequest registerOrderRequest, Continuation continuation);

    Object registerTransaction(RegisterTransactionRequest registerTransactionRequest, Continuation continuation);

    /**
     * Takes the same RegisterNotificationRequest as registerNotification plus the id of the entry
     * to change; updateOrder pairs with registerOrder in the same way.
     */
    Object updateNotification(String id, RegisterNotificationRequest registerNotificationRequest, Continuation continuation);

    Object updateOrder(String id, RegisterOrderRequest registerOrderRequest, Continuation continuation);
}
