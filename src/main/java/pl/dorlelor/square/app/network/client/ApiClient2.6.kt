package pl.dorlelor.square.app.network.client

import kotlinx.serialization.builtins.serializer
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentRequest
import pl.dorlelor.square.app.feature.card.domain.CreditCardTransfers
import pl.dorlelor.square.app.feature.card.domain.SpreadStatus
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionRequest
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionSummaryResponse
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.credit.domain.CreditRepaymentRequest
import pl.dorlelor.square.app.feature.credit.repository.CreditRepository
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.app.network.queryString
import pl.dorlelor.square.app.network.cache.withClearCache
import pl.dorlelor.square.app.network.cache.withDefaultCache
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BankingNetworkRepository
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.ParkingNetworkRepository
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.compactJson
import pl.dorlelor.square.lib.serialization.lenientJson

/**
 * Network client exposing the API implementations used by the application.
 */
class ApiClient2 {

    private val interceptors: List<*>
    private val executor: RequestExecutor
    val authSession: AuthSession
    val cacheFeature: AtmsNetworkRepository
    val depositFeature: BankingNetworkRepository
    private val accountFeatures: BlikRemoteRepository
    private val logger: RequestLogger
    private val accountFeature: ContactMessagesRepository
    private val cache: ApiClient
    private val billingFeatures: BillingFeatures
    private val featureM: ParkingNetworkRepository

    inner class CardApiClient : CardApi {

        override suspend fun spreadTransaction(
            request: SpreadTransactionRequest?
        ): ConfirmationResult<Unit> {
            val url = requestBuilders.configuration.environment.baseUrl +
                "v004/CreditCards/spreadIntoInstallments" + queryString(null)
            val headers = requestBuilders.buildHeaders(emptyMap())
            // A null request still sends a body, taken from emptyJsonBody().
            val body = request?.let { r -> lenientJson.encodeToString(SpreadTransactionRequest.serializer(), r) }
                ?: requestBuilders.emptyJsonBody()
            val timeout = getRequestTimeout(requestBuilders.configuration)

            val response = executor.executeRequest(
                request = Request2(url, Request2.Method.POST, headers, body, timeout)
            )

            // Status decides the result type: 200 and 201 decode the body as Unit and complete,
            // 202 decodes an AwaitingConfirmation and returns it as pending, 204 completes without
            // reading the body, and any other code throws IllegalStateException.
            return when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        compactJson.decodeFromString(Unit.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        // Any non-serialization failure is wrapped with the response's
                        // "X-Hash-Log" header value (null when the header is absent);
                        // serialization failures are rethrown unchanged.
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                202 -> {
                    val confirmation = try {
                        compactJson.decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> throw IllegalStateException(
                    "Operation result should have 200, 201, 202 or 204 HTTP status code"
                )
            }
        }

        override suspend fun getCardLimits(cardId: String): Card.CreditCard? {
            // cardId is not sent with this request, so every card shares one cached response and
            // the card is picked out locally.
            val request = requestBuilders.createGetRequest(
                path = "v004/CreditCards/details",
            ).withDefaultCache()

            var response = executor.executeRequest(request)
            // An empty body is replaced with "{}" so the decoder sees an object with every field
            // absent instead of empty input.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            val contracts = try {
                compactJson.decodeFromString(CreditCardContracts.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }

            // Returns null when the list is empty, when no entry's card has an accountName equal
            // to cardId, or when the matching entry has no card.
            return contracts.list.firstOrNull { it.card?.accountName == cardId }?.card
        }

        override suspend fun repayCreditCard(
            cardId: String,
            request: CreditCardRepaymentRequest?
        ): TransferSavedResponse {
            // cardId is inserted into the path as given.
            val url = requestBuilders.configuration.environment.baseUrl +
                "v004/CreditCards/repayment/id/$cardId"
            val headers = requestBuilders.buildHeaders(emptyMap())
            val body = request?.let { r ->
                lenientJson.encodeToString(CreditCardRepaymentRequest.serializer(), r)
            } ?: requestBuilders.emptyJsonBody()
            val timeout = getRequestTimeout(requestBuilders.configuration)

            var response = executor.executeRequest(
                request = Request2(url, Request2.Method.PUT, headers, body, timeout)
                    .withClearCache().let(::applyAdditionalDataTo)
            )

            // An empty body becomes "{}" before decoding, as in the other calls that return a
            // model.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                compactJson.decodeFromString(TransferSavedResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun setSpreadability(
            cardId: String,
            status: SpreadStatus
        ): CreditCardTransfers {
            // The status is placed in the path through its string form, and no body is sent.
            val request = requestBuilders.createGetRequest(
                path = "v004/CreditCards/transfers/type/$status/id/$cardId",
                null
            )

            var response = executor.executeRequest(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                compactJson.decodeFromString(CreditCardTransfers.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun cancelSpread(
            request: SpreadTransactionRequest?
        ): SpreadTransactionSummaryResponse {
            val url = requestBuilders.configuration.environment.baseUrl +
                "v004/CreditCards/spreadIntoInstallmentsSummary" + queryString(null)
            val headers = requestBuilders.buildHeaders(emptyMap())
            val body = request?.let { r -> lenientJson.encodeToString(SpreadTransactionRequest.serializer(), r) }
                ?: requestBuilders.emptyJsonBody()
            val timeout = getRequestTimeout(requestBuilders.configuration)

            var response = executor.executeRequest(
                request = Request2(url, Request2.Method.POST, headers, body, timeout).withDefaultCache()
            )

            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                compactJson.decodeFromString(SpreadTransactionSummaryResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    inner class CreditApi : CreditRepository {
        override suspend fun repayCredit(
            request: CreditRepaymentRequest?
        ): ConfirmationResult<Unit> {
            val url = requestBuilders.configuration.environment.baseUrl +
                "v004/Credits/repayment" + queryString(null)
            val headers = requestBuilders.buildHeaders(emptyMap())
            val body = request?.let { r ->
                lenientJson.encodeToString(CreditRepaymentRequest.serializer(), r)
            } ?: requestBuilders.emptyJsonBody()
            val timeout = getRequestTimeout(requestBuilders.configuration)

            val response = executor.executeRequest(
                request = Request2(url, Request2.Method.POST, headers, body, timeout)
                    .let(::applyAdditionalDataTo)
            )

            // Same status mapping as spreadTransaction: 200 and 201 complete, 202 is pending
            // confirmation, 204 completes without a body, and anything else throws.
            return when (response.httpCode) {
                200, 201 -> {
                    val result = try {
                        compactJson.decodeFromString(Unit.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(result)
                }
                202 -> {
                    val confirmation = try {
                        compactJson.decodeFromString(AwaitingConfirmation.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }
                204 -> ConfirmationResult.CompletedResult(Unit)
                else -> throw IllegalStateException(
                    "Operation result should have 200, 201, 202 or 204 HTTP status code"
                )
            }
        }
    }
}
