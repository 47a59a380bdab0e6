package pl.dorlelor.square.app.network.client

import kotlinx.serialization.KSerializer
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckResponse
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetailsList
import pl.dorlelor.square.app.feature.deposit.domain.DepositIdQuery
import pl.dorlelor.square.app.feature.deposit.domain.DepositInfoRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositInfoResponse
import pl.dorlelor.square.app.feature.getinphone.domain.ContactReasonParams
import pl.dorlelor.square.app.feature.getinphone.domain.GetinPhoneNumberResponse
import pl.dorlelor.square.app.feature.getinphone.repository.GetinPhoneRepository
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.domain.InsuranceIdQuery
import pl.dorlelor.square.app.feature.insurance.domain.Insurances
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.RequestExtensions
import pl.dorlelor.square.app.network.UrlUtils
import pl.dorlelor.square.app.network.cache.CacheHeaders
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

class ApiClient2 {

    inner class InsuranceApi {

        suspend fun fetchInsurances(query: InsuranceIdQuery) = CacheHeaders
            .withCacheRequest(requestBuilder.createRequest("v005/Insurances/details", query.toQueryMap()))
            .let { executor.executeRequest(it) }
            .let { response -> response.copy(body = response.body.ifEmpty { "{}" }) }
            .fold(Insurances.serializer())

        /**
         * The status is put into the path through its toString and the flag as "true" or "false",
         * so onlyStandalone = false ends the path with "/only_standalone/false".
         */
        suspend fun fetchInsurancesByStatus(
            status: Insurance.Status,
            onlyStandalone: Boolean
        ) =
            requestBuilder.createRequest(
                uri = "v005/Insurances/details/status/$status/only_standalone/$onlyStandalone"
            ).let(CacheHeaders::withCacheRequest)
                .let { executor.executeRequest(it) }
                .let { response -> response.copy(body = response.body.ifEmpty { "{}" }) }
                .fold(Insurances.serializer())
    }

    inner class DepositApi {

        suspend fun fetchDepositDetails(query: DepositIdQuery) = CacheHeaders
            .withDefaultCache(requestBuilder.createRequest("v004/Deposits/details", query.toQueryMap()))
            .let { executor.executeRequest(it) }
            .let { response -> response.copy(body = response.body.ifEmpty { "{}" }) }
            .fold(DepositDetailsList.serializer())

        suspend fun fetchDepositInfo(query: DepositInfoRequest?): DepositInfoResponse {
            val builder = requestBuilder
            // The path has no leading slash and is appended directly to baseUrl; the query string
            // is built from null, not from the request.
            val url = builder.configuration.environment.baseUrl + "v004/Deposits/info" +
                UrlUtils.toQueryString(null)
            val headers = builder.buildHeaders(emptyMap())
            // A null query sends builder.emptyBody instead of JSON.
            val body = query?.let {
                SerializationConfig.requestJson.encodeToString(DepositInfoRequest.serializer(), it)
            } ?: builder.emptyBody
            val timeout = RequestExtensions.requestTimeout(builder.configuration)
            val request = Request2(url, Request2.Method.POST, headers, body, timeout)
            val response = executor.executeRequest(request)

            return response.copy(body = response.body.ifEmpty { "{}" })
                .fold(DepositInfoResponse.serializer())
        }

        suspend fun checkDeposit2(request: DepositCheckRequest?) {
            val builder = requestBuilder
            val url = builder.configuration.environment.baseUrl + "v004/Deposits/check" +
                UrlUtils.toQueryString(null)
            val headers = builder.buildHeaders(emptyMap())
            // As in fetchDepositInfo, a null request sends builder.emptyBody.
            val body = request?.let {
                SerializationConfig.requestJson.encodeToString(DepositCheckRequest.serializer(), it)
            } ?: builder.emptyBody
            val timeout = RequestExtensions.requestTimeout(builder.configuration)
            val httpRequest = Request2(url, Request2.Method.POST, headers, body, timeout)
            val response = executor.executeRequest(httpRequest)

            // The body is parsed for the status code, but the result is not returned.
            when (response.httpCode) {
                // Only 200 and 201 decode a DepositCheckResponse and only 202 decodes an
                // AwaitingConfirmation; 204 decodes nothing, and any other code throws
                // IllegalStateException through error().
                200, 201 -> {
                    ConfirmationResult.CompletedResult(
                        response.fold(DepositCheckResponse.serializer())
                    )
                }

                202 -> {
                    ConfirmationResult.PendingConfirmation(
                        response.fold(AwaitingConfirmation.serializer())
                    )
                }

                204 -> {
                    ConfirmationResult.CompletedResult(Unit)
                }

                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }

    inner class MobileApi {
        suspend fun fetchMobileDetails(): MobileDetailsResponse {
            val request = requestBuilder.createRequest(uri = "v004/Mobile/details")
            val response = executor.executeRequest(request)
            val handledResponse = response.copy(body = response.body.ifEmpty { "{}" })

            return handledResponse.fold(MobileDetailsResponse.serializer())
        }
    }

    inner class GetinPhoneApi : GetinPhoneRepository {
        override suspend fun getGetinPhoneNumber(reasonParams: ContactReasonParams?): GetinPhoneNumberResponse {
            val request = requestBuilder.createRequest(
                uri = "v004/Mobile/getinPhoneNumber",
                queryParams = reasonParams?.toMap()
            ).let { CacheHeaders.withClearCacheGroup(it, CacheKey.SKELETON_FAST_CONTACT_INFO) }
            val response = executor.executeRequest(request)
            val handledResponse = response.copy(body = response.body.ifEmpty { "{}" })

            return handledResponse.fold(GetinPhoneNumberResponse.serializer())
        }
    }
}

// Decodes the response body; failures other than serialization errors carry the X-Hash-Log header.
private inline fun <T> Response2.fold(serializer: KSerializer<T>): T =
    try {
        SerializationConfig.responseJson.decodeFromString(serializer, body)
    } catch (e: Throwable) {
        // A SerializationException is rethrown unchanged, so decoding failures reach callers
        // without the X-Hash-Log value; only other errors are wrapped.
        if (e is SerializationException) {
            throw e
        }
        // The wrapper takes e's message and e.cause, not e itself, so e's own type and stack are
        // not carried into the NetworkException.
        throw NetworkException(e.message, e.cause, headers["X-Hash-Log"])
    }
