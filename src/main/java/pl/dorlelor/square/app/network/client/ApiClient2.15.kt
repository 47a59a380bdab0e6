package pl.dorlelor.square.app.network.client

import kotlinx.serialization.builtins.serializer
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingSettings
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndStatementsBase
import pl.dorlelor.square.app.feature.billingsAndStatements.Billings
import pl.dorlelor.square.app.feature.billingsAndStatements.FeeStatements
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.promotions.PromotionCollectRewardRequest
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.feature.promotions.PromotionRegisterRequest
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Endpoint calls are grouped into inner classes so they share this client's executor and
 * requestBuilder.
 */
class ApiClient2(
    private val interceptors: List<*>,
    private val executor: RequestExecutor,
    private val requestBuilder: ApiRequestFactory,
) {

    /**
     * Each direct fetch issues a cached GET and decodes the body into the named type. The listing
     * fetches differ only in the type string they pass, plus an offerId or productId where one is
     * given.
     */
    inner class BillingsApi {
        suspend fun fetchBillings(
            id: String,
            bodyJson: BillingsAndStatementsBase? = null,
        ): Billings {
            // The id is placed into the path as given, with no encoding applied here.
            val httpRequest = requestBuilder.createGetRequest("v004/Products/billings/product/$id", null)
            // Wrapping with withCacheRequest happens before execution, so the executor receives
            // the cache-aware request rather than the plain one.
            val request = httpRequest.withCacheRequest()
            var serverResponse = executor.executeRequest(request)
            // An empty body is read as an empty JSON object
            if (serverResponse.body.isEmpty()) {
                serverResponse = serverResponse.copy(body = "{}")
            }
            return try {
                SerializationConfig.decodingJson.decodeFromString(Billings.serializer(), serverResponse.body)
            } catch (e: Throwable) {
                // Serialization failures pass through unchanged, so a malformed body stays
                // distinct from a transport failure. Any other error is rethrown as
                // NetworkException carrying the X-Hash-Log response header, which lets a failed
                // call be matched to its server-side log entry.
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
            }
        }

        suspend fun fetchBillingSettings(): BillingSettings {
            val httpRequest = requestBuilder.createGetRequest(
                endPoint = "v004/Products/getBillingsSettings"
            )
            val request = httpRequest.withCacheRequest()
            var serverResponse = executor.executeRequest(request)
            // An empty body is read as an empty JSON object
            if (serverResponse.body.isEmpty()) {
                serverResponse = serverResponse.copy(body = "{}")
            }
            return try {
                SerializationConfig.decodingJson.decodeFromString(BillingSettings.serializer(), serverResponse.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
            }
        }

        suspend fun fetchFeeStatements(id: String): FeeStatements {
            val httpRequest = requestBuilder.createGetRequest(
                endPoint = "v004/Products/feeStatements/product/$id"
            )
            val request = httpRequest.withCacheRequest()
            var serverResponse = executor.executeRequest(request)
            // An empty body is read as an empty JSON object
            if (serverResponse.body.isEmpty()) {
                serverResponse = serverResponse.copy(body = "{}")
            }
            return try {
                SerializationConfig.decodingJson.decodeFromString(FeeStatements.serializer(), serverResponse.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
            }
        }

        suspend fun fetchReferralProgram() =
            fetchListingByType(type = "PROGRAM_OF_REFERRALS")

        suspend fun fetchBillingsAndFeeStatements() =
            fetchListingByType(type = "BILLINGS_AND_FEE_STATEMENTS")

        suspend fun fetchBlik() =
            fetchListingByType(type = "BLIK")

        suspend fun fetchCreditCardRepayment() =
            fetchListingByType(type = "CREDIT_CARD_REPAYMENT")

        suspend fun fetchCreditRepayment() =
            fetchListingByType(type = "CREDIT_REPAYMENT")

        suspend fun fetchCurrencyExchangeFx() =
            fetchListingByType(type = "CURRENCY_EXCHANGE_FX")

        suspend fun fetchDepositMoneyBack(offerId: String) =
            fetchListingByTypeAndOffer(
                type = "DEPOSIT_MONEY_BACK",
                offerId = offerId
            )

        suspend fun fetchDepositPayment(offerId: String) =
            fetchListingByTypeAndOffer(
                type = "DEPOSIT_PAYMENT",
                offerId = offerId
            )

        suspend fun fetchDepositMoneyBackDetails(productId: String) =
            fetchListingByTypeAndProduct(
                type = "DEPOSIT_MONEY_BACK",
                productId = productId
            )

        suspend fun fetchDepositPaymentDetails(productId: String) =
            fetchListingByTypeAndProduct(
                type = "DEPOSIT_PAYMENT",
                productId = productId
            )

        /**
         * This sends the same type and productId as fetchDepositMoneyBackDetails.
         */
        suspend fun fetchDepositMoneyBackStatus(productId: String) =
            fetchListingByTypeAndProduct(
                type = "DEPOSIT_MONEY_BACK",
                productId = productId
            )

        suspend fun fetchDepositMoneyBackSavings(productId: String) =
            fetchListingByTypeAndProduct(
                type = "DEPOSIT_MONEY_BACK_SAVINGS",
                productId = productId
            )

        suspend fun fetchVasCards() =
            fetchListingByType(type = "VAS_CARDS")

        suspend fun fetchVasHighways() =
            fetchListingByType(type = "VAS_HIGHWAYS")

        suspend fun fetchVasParking() =
            fetchListingByType(type = "VAS_PARKING")

        suspend fun fetchPaymentInstruments() =
            fetchListingByType(type = "PAYMENT_INSTRUMENTS")

        suspend fun fetchP2pFrom() =
            fetchListingByType(type = "P2P_FROM")

        suspend fun fetchVasTickets() =
            fetchListingByType(type = "VAS_TICKETS")

        suspend fun fetchVirtualCreditCard() =
            fetchListingByType(type = "VIRTUAL_CREDIT_CARD")
    }

    /**
     * collectReward and registerPromotion follow the confirmation flow, where a 202 means the
     * operation still awaits confirmation.
     */
    inner class PromotionsApi {
        suspend fun collectReward(request: PromotionCollectRewardRequest?): ConfirmationResult<Unit> {
            // The query string is built from null, so no parameters are appended. The POST is
            // assembled by hand because createGetRequest only covers GET.
            val url = requestBuilder.config.environment.baseUrl + "v004/Promotions/reward" + buildQueryString(null)
            val method = Request2.HttpMethod.POST
            val headers = requestBuilder.buildHeaders(emptyMap())
            // A null request sends requestBuilder.emptyBody instead of an encoded JSON payload.
            val body = request?.let {
                SerializationConfig.encodingJson.encodeToString(PromotionCollectRewardRequest.serializer(), it)
            } ?: requestBuilder.emptyBody
            val timeout = requestBuilder.config.requestTimeout()
            val httpRequest = Request2(url, method, headers, body, timeout)
            val serverResponse = executor.executeRequest(httpRequest)
            // The status code alone picks the result. 200 and 201 decode the body as Unit, 202
            // decodes an AwaitingConfirmation and returns Awaiting, and 204 returns Success
            // without reading the body. Any other status throws IllegalStateException, so callers
            // only ever get Success or Awaiting back.
            return when (serverResponse.statusCode) {
                200, 201 -> {
                    val value = try {
                        // Unlike the GET calls, an empty body is not replaced with "{}" before
                        // decoding here.
                        SerializationConfig.decodingJson.decodeFromString(Unit.serializer(), serverResponse.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Success(value)
                }
                202 -> {
                    val confirmation = try {
                        SerializationConfig.decodingJson.decodeFromString(
                            AwaitingConfirmation.serializer(),
                            serverResponse.body
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Awaiting(confirmation)
                }
                // A 204 carries no content, so no decoding is attempted.
                204 -> ConfirmationResult.Success(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun getPromotionDetails(): PromotionDetails {
            val httpRequest = requestBuilder.createGetRequest(
                endPoint = "v004/Promotions/details"
            )
            // This request goes to the executor directly, without the withCacheRequest wrapping
            // used by the billing calls.
            var serverResponse = executor.executeRequest(httpRequest)
            // An empty body is read as an empty JSON object
            if (serverResponse.body.isEmpty()) {
                serverResponse = serverResponse.copy(body = "{}")
            }
            return try {
                SerializationConfig.decodingJson.decodeFromString(PromotionDetails.serializer(), serverResponse.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
            }
        }

        suspend fun registerPromotion(request: PromotionRegisterRequest?): ConfirmationResult<Unit> {
            val url = requestBuilder.config.environment.baseUrl + "v004/Promotions/register" + buildQueryString(null)
            val method = Request2.HttpMethod.POST
            val headers = requestBuilder.buildHeaders(emptyMap())
            // A null request sends requestBuilder.emptyBody instead of an encoded JSON payload.
            val body = request?.let {
                SerializationConfig.encodingJson.encodeToString(PromotionRegisterRequest.serializer(), it)
            } ?: requestBuilder.emptyBody
            val timeout = requestBuilder.config.requestTimeout()
            val httpRequest = Request2(url, method, headers, body, timeout)
            val serverResponse = executor.executeRequest(httpRequest)
            // The status handling is identical to collectReward: 200/201 give Success, 202 gives
            // Awaiting, 204 gives Success(Unit), and anything else throws.
            return when (serverResponse.statusCode) {
                200, 201 -> {
                    val value = try {
                        SerializationConfig.decodingJson.decodeFromString(Unit.serializer(), serverResponse.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Success(value)
                }
                202 -> {
                    val confirmation = try {
                        SerializationConfig.decodingJson.decodeFromString(
                            AwaitingConfirmation.serializer(),
                            serverResponse.body
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, serverResponse.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.Awaiting(confirmation)
                }
                204 -> ConfirmationResult.Success(Unit)
                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }
}
