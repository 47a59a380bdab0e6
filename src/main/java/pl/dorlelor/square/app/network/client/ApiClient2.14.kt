package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.app.feature.balance.BalanceSheet
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.withDefaultCache
import pl.dorlelor.square.app.network.cache.withoutCache
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.GiftCardsRepositoryImpl
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.queryString
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.defaultJson
import pl.dorlelor.square.lib.serialization.lenientJson

class ApiClient2 {
    private val interceptors: List<*>
    private val executor: RequestExecutor

    private val cache: AccountsApi

    private val accountFeatures: BlikRemoteRepository
    private val accountFeature: ContactMessagesRepository
    private val getinPhoneApi: GetinPhoneApi
    private val depositsFeature: GiftCardsRepositoryImpl

    private val confirmationFeatures: InsuranceApi
    private val billingFeatures: MobileApi
    private val notificationHistoryApi: NotificationHistoryApi

    /**
     * As inner classes, BillingsApi and BalanceApi use the enclosing ApiClient2's executor and
     * requestBuilder, so each instance belongs to one client.
     */
    inner class BillingsApi {

        suspend fun getVirtualDebitCardListing(): Listing {
            return fetchListingByType("VIRTUAL_DEBIT_CARD")
        }

        suspend fun setBillingsAndFeeStatements(request: BillingsAndFeeStatementsSettingsRequest?): ConfirmationResult {
            val url = requestBuilder.configuration.environment.baseUrl + "v004/Products/setBillings" + queryString(null)
            val headers = requestBuilder.buildHeaders(emptyMap())

            // A null request still sends requestBuilder.emptyBody rather than no body. Requests
            // are encoded with lenientJson, while responses are decoded with defaultJson.
            val bodyJson = request?.let {
                lenientJson.encodeToString(it)
            } ?: requestBuilder.emptyBody

            // Marked with withoutCache, while the listing reads below use withDefaultCache.
            val finalRequest = Request2(
                url,
                Request2.Method.POST,
                headers,
                bodyJson,
                requestTimeout(requestBuilder.configuration)
            ).withoutCache()

            val response = executor.executeRequest(finalRequest)

            // The status code picks the result: 200 and 201 decode a completed transfer response,
            // 202 decodes a confirmation still awaited, and 204 completes with Unit without
            // reading the body. Any other code throws IllegalStateException through error().
            return when (response.httpCode) {
                // Unlike the other calls here, an empty body is not replaced with "{}", so an
                // empty 200 or 201 body reaches the decoder unchanged.
                200, 201 -> {
                    val payload = try {
                        defaultJson.decodeFromString<TransferSavedResponse>(response.body)
                    } catch (e: Throwable) {
                        // A SerializationException is rethrown as is, so callers can tell a
                        // malformed payload from other failures. Anything else becomes a
                        // NetworkException carrying the X-Hash-Log response header; only e.cause
                        // is passed on, not e itself.
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(payload)
                }

                202 -> {
                    val payload = try {
                        defaultJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation(payload)
                }

                204 -> ConfirmationResult.CompletedResult(Unit)

                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }


        /**
         * typeParam goes into the URL path unchanged, so it must already be a valid path segment.
         */
        private suspend fun fetchListingByType(typeParam: String): Listing {
            val builder = requestBuilder
                .createGetRequest("v004/Products/listing/type/$typeParam")
                .withDefaultCache()

            var response = executor.executeRequest(builder)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                defaultJson.decodeFromString<Listing>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * offerId is appended to the query string without any encoding in this method.
         */
        private suspend fun fetchListingByTypeAndOffer(typeParam: String, offerId: String): Listing {
            val builder = requestBuilder
                .createGetRequest("v004/Products/listing/type/$typeParam?id_offer=$offerId")
                .withDefaultCache()

            var response = executor.executeRequest(builder)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                defaultJson.decodeFromString<Listing>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * productId is appended to the query string without any encoding in this method.
         */
        private suspend fun fetchListingByTypeAndProduct(typeParam: String, productId: String): Listing {
            val builder = requestBuilder
                .createGetRequest("v004/Products/listing/type/$typeParam?id_product=$productId")
                .withDefaultCache()

            var response = executor.executeRequest(builder)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                defaultJson.decodeFromString<Listing>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

    }

    inner class BalanceApi {

        suspend fun getBalanceConfiguration(): BalanceConfiguration {
            val builder = requestBuilder.createGetRequest("v004/Pfm/configuration")

            var response = executor.executeRequest(builder)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                defaultJson.decodeFromString<BalanceConfiguration>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * A null request sends requestBuilder.emptyBody. The reply is decoded as the same
         * BalanceSheet type that getBalanceSheet returns.
         */
        suspend fun saveBalanceConfiguration(
            request: SaveBalanceConfigurationRequest?
        ): BalanceSheet {
            val url = requestBuilder.configuration.environment.baseUrl + "v004/Pfm/save"
            val headers = requestBuilder.buildHeaders(emptyMap())

            val bodyJson = request?.let {
                lenientJson.encodeToString(it)
            } ?: requestBuilder.emptyBody

            val finalRequest = Request2(
                url,
                Request2.Method.PUT,
                headers,
                bodyJson,
                requestTimeout(requestBuilder.configuration)
            )

            // Every status code goes to the decoder here. The error body is parsed as a
            // BalanceSheet, not checked by status first.
            var response = executor.executeRequest(finalRequest)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                defaultJson.decodeFromString<BalanceSheet>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getBalanceSheet(): BalanceSheet {
            val builder = requestBuilder.createGetRequest("v004/Pfm/balanceSheet")
            var response = executor.executeRequest(builder)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                defaultJson.decodeFromString<BalanceSheet>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

    }

}
