/*
 * Wraps each currency-exchange call on the session client's service so that a failure raised as
 * ErrorState is first passed to the result handler and then rethrown to the caller. Every method
 * forwards its arguments to one service call and returns that call's result, except
 * fetchCurrencies, which supplies fixed arguments. The handler is the only shared collaborator,
 * and it is notified on every caught failure, before the exception leaves the repository.
 */
package pl.dorlelor.square.app.feature.currencyexchange.repository

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.lib.network.ErrorState

/**
 * The handler receives each ErrorState caught by any method here, so code watching it sees
 * failures from all endpoints, not just the one a given screen uses.
 */
class CurrencyExchangeRepositoryImpl(
    private val sessionClient: ApiClient2,
    private val currencyExchangeUnavailableRepository: CurrencyExchangeResultHandler
) : CurrencyExchangeRepository {

    /**
     * The try expression is the body, so the return type is inferred from the service call; only
     * ErrorState is caught, and any other exception propagates without reaching the handler.
     */
    override suspend fun fetchSettings() = try {
        sessionClient.currencyExchangeService.getCurrencyExchangeList()
    } catch (errorState: ErrorState) {
        // The handler runs before the rethrow, so its side effects happen before the caller's own
        // catch block. Rethrowing the same instance keeps the original error type for the caller.
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun fetchRates() = try {
        sessionClient.currencyExchangeService.getExchangeOrdersAndNotifications()
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun fetchCurrencies() = try {
        // Builds a fixed query of 1.00 PLN against EUR with the BUY direction, so the result has
        // the same type as exchangeCurrency's, without any caller input.
        sessionClient.currencyExchangeService.getExchangeRate(
            money = Money.ofString(
                input = "1.00",
                currency = Currency.pln()
            ),
            exchangeAmount = Currency.eur(),
            request = ExchangeDirection.BUY
        )
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun exchangeCurrency(
        money: Money,
        otherCurrency: Currency,
        direction: ExchangeDirection
    ) = try {
        // Passes the caller's amount, target currency and direction through unchanged; no
        // validation happens here.
        sessionClient.currencyExchangeService.getExchangeRate(
            money = money,
            exchangeAmount = otherCurrency,
            request = direction
        )
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun fetchLimits() = try {
        // Returns the result of getExchangeOrders, which takes no arguments.
        sessionClient.currencyExchangeService.getExchangeOrders()
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun registerNotification(request: RegisterNotificationRequest) = try {
        sessionClient.currencyExchangeService.registerNotification(request)
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun registerOrder(request: RegisterOrderRequest) = try {
        sessionClient.currencyExchangeService.registerOrder(request)
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun registerTransaction(
        request: RegisterTransactionRequest
    ) = try {
        sessionClient.currencyExchangeService.registerTransaction(request)
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun fetchOrder(id: String) = try {
        // The value returned for this id comes from confirmOrder on the service.
        sessionClient.currencyExchangeService.confirmOrder(id)
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    // The service result is discarded; only completion matters.
    override suspend fun cancelOrder(id: String) {
        // Errors are still reported and rethrown here, so a failed cancellation is never silently
        // swallowed.
        try {
            sessionClient.currencyExchangeService.cancelTransaction(id)
        } catch (errorState: ErrorState) {
            currencyExchangeUnavailableRepository.onError(errorState)
            throw errorState
        }
    }

    override suspend fun deleteNotification(id: String) = try {
        // The value returned for this id comes from confirmOrderAgain on the service.
        sessionClient.currencyExchangeService.confirmOrderAgain(id)
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun fetchNotification(id: String) = try {
        // The value returned for this id comes from confirmTransaction on the service.
        sessionClient.currencyExchangeService.confirmTransaction(id)
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun updateOrder(
        id: String,
        request: RegisterOrderRequest
    ) = try {
        // The id and the request body are forwarded as separate arguments.
        sessionClient.currencyExchangeService.updateOrder(id, request)
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun updateNotification(
        id: String,
        request: RegisterNotificationRequest
    ) = try {
        // Calls updateOrderNotification with the id and the notification request.
        sessionClient.currencyExchangeService.updateOrderNotification(id, request)
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }

    override suspend fun fetchHistory(
        request: CurrencyExchangeHistoryRequest
    ) = try {
        // The history request object is forwarded as is, with no paging or filtering applied here.
        sessionClient.currencyExchangeService.getExchangeHistory(
            request
        )
    } catch (errorState: ErrorState) {
        currencyExchangeUnavailableRepository.onError(errorState)
        throw errorState
    }
}
