package pl.dorlelor.square.app.network.client

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.consent.domain.ConsentAcceptQuery
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.domain.GenerateGetinCodeResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.GetinCode
import pl.dorlelor.square.app.feature.consent.domain.GetinCodeStatusModel
import pl.dorlelor.square.app.feature.consent.domain.PushAuthorizationRequest
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.UrlUtils
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request.HttpMethod
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Sends requests built by requestFactory through executor and decodes the responses. Endpoints are
 * grouped by feature in inner classes.
 */
class ApiClient2(
    private val requestFactory: ApiRequestFactory,
    private val executor: RequestExecutor,
) {

    // Inner class for Consent endpoints
    inner class Consent {

        /** Accept authorization request */
        suspend fun accept(
            authorizeRequestKey: String,
            acceptQuery: ConsentAcceptQuery?
        ): ConfirmationResult<ConsentRedirectResponseModel> {
            val generator = requestFactory
            // The key is placed into the path as given, with no escaping in this method.
            val urlPath = "v004/Consent/accept/authorize_request_key/$authorizeRequestKey"
            val queryParams: Map<String, String?> = emptyMap()
            val url = generator.getRequestConfig().getAuthSession().baseUrl + urlPath
            val headers = generator.buildHeaders(queryParams)
            // A null acceptQuery still sends a body, taken from emptyJsonBody(), rather than none.
            val bodyContent = acceptQuery?.let {
                // Outgoing JSON uses lenientJson, while every response in this class is decoded
                // with compactJson.
                SerializationConfig.lenientJson.encodeToString(ConsentAcceptQuery.serializer(), it)
            } ?: generator.emptyJsonBody()

            val request = Request(
                url = url,
                method = HttpMethod.PUT,
                headers = headers,
                body = bodyContent,
                timeoutMs = generator.getRequestConfig().getRequestTimeout()
            )
            val networkResponse = executor.executeRequest(request)

            // 200 and 201 decode the model, 202 decodes an AwaitingConfirmation, and 204 has no
            // body. Any other code throws IllegalStateException through error().
            return when (networkResponse.httpCode) {
                200, 201 -> {
                    // Unlike the other endpoints, an empty body is not replaced with "{}" here, so
                    // an empty 200 or 201 body fails to decode.
                    val data = try {
                        SerializationConfig.compactJson.decodeFromString(
                            ConsentRedirectResponseModel.serializer(),
                            networkResponse.body
                        )
                    } catch (e: Throwable) {
                        // A SerializationException passes through unchanged. Any other failure
                        // becomes a NetworkException with the same message and cause, plus the
                        // X-Hash-Log response header, which is null when the header is absent.
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, networkResponse.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.CompletedResult(data)
                }

                202 -> {
                    val confirmation = try {
                        SerializationConfig.compactJson.decodeFromString(
                            AwaitingConfirmation.serializer(),
                            networkResponse.body
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, networkResponse.headers["X-Hash-Log"])
                    }
                    ConfirmationResult.PendingConfirmation<ConsentRedirectResponseModel>(confirmation)
                }

                // No body is decoded for 204. The result carries Unit, and the cast is unchecked
                // because of generic erasure, so it succeeds here even though the payload is not a
                // ConsentRedirectResponseModel.
                204 -> ConfirmationResult.CompletedResult(Unit) as ConfirmationResult<ConsentRedirectResponseModel>
                else -> error("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /** Reject authorization request */
        suspend fun reject(authorizeRequestKey: String): ConsentRedirectResponseModel {
            // reject has no status handling like accept: any response body is decoded as the
            // redirect model.
            val generator = requestFactory
            val urlPath = "v004/Consent/reject/authorize_request_key/$authorizeRequestKey"
            val queryParams: Map<String, String?> = emptyMap()
            val url = generator.getRequestConfig().getAuthSession().baseUrl + urlPath
            val headers = generator.buildHeaders(queryParams)
            val request = Request(
                url = url,
                method = HttpMethod.PUT,
                headers = headers,
                body = generator.emptyJsonBody(),
                timeoutMs = generator.getRequestConfig().getRequestTimeout()
            )
            val networkResponse = executor.executeRequest(request)
            // An empty body is replaced with "{}", so a bodiless response decodes as an object
            // with no fields. Whether that succeeds depends on which fields of the model have
            // defaults.
            val processedBody =
                if (networkResponse.body.isEmpty()) "{}" else networkResponse.body
            try {
                return SerializationConfig.compactJson.decodeFromString(
                    ConsentRedirectResponseModel.serializer(),
                    processedBody
                )
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, networkResponse.headers["X-Hash-Log"])
            }
        }

        /** Check code */
        suspend fun checkCode(getinCode: GetinCode): GetinCodeStatusModel {
            val generator = requestFactory
            // The code's value becomes a path segment of the check request.
            val urlPath = "v004/Consent/checkCode/getin_code/${getinCode.value}"
            val request = generator.createGetRequest(
                urlPath = urlPath,
                queryParameters = null
            )
            val networkResponse = executor.executeRequest(request)
            val processedBody =
                if (networkResponse.body.isEmpty()) "{}" else networkResponse.body
            try {
                return SerializationConfig.compactJson.decodeFromString(
                    GetinCodeStatusModel.serializer(),
                    processedBody
                )
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, networkResponse.headers["X-Hash-Log"])
            }
        }

        /** Redirect URL */
        suspend fun redirect(url: String): ConsentRedirectResponseModel {
            val generator = requestFactory
            val urlPath = "v004/Consent/redirect"
            // The target URL travels as the "url" query parameter rather than in the path.
            val queryParameters = mapOf("url" to url)
            val request = generator.createGetRequest(
                urlPath = urlPath,
                queryParameters = queryParameters
            )
            val networkResponse = executor.executeRequest(request)
            val processedBody =
                if (networkResponse.body.isEmpty()) "{}" else networkResponse.body
            try {
                return SerializationConfig.compactJson.decodeFromString(
                    ConsentRedirectResponseModel.serializer(),
                    processedBody
                )
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, networkResponse.headers["X-Hash-Log"])
            }
        }

        /** Get consent data */
        suspend fun getConsent(pushAuthorizationRequest: PushAuthorizationRequest): ConsentGetModel {
            val generator = requestFactory
            val urlPath = "v004/Consent/get"
            val request = generator.createGetRequest(
                urlPath = urlPath,
                queryParameters = pushAuthorizationRequest.toMap()
            )
            val networkResponse = executor.executeRequest(request)
            val processedBody =
                if (networkResponse.body.isEmpty()) "{}" else networkResponse.body
            try {
                return SerializationConfig.compactJson.decodeFromString(
                    ConsentGetModel.serializer(),
                    processedBody
                )
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, networkResponse.headers["X-Hash-Log"])
            }
        }

        /** Get history */
        suspend fun getHistory(type: GetHistoryResponse.ConsentHistoryType): GetHistoryResponse {
            val generator = requestFactory
            // The enum constant's name becomes a path segment, so renaming a ConsentHistoryType
            // constant changes the URL that is called.
            val urlPath = "v004/Consent/history/type/${type.name}"
            val request = generator.createGetRequest(
                urlPath = urlPath,
                queryParameters = null
            )
            val networkResponse = executor.executeRequest(request)
            val processedBody =
                if (networkResponse.body.isEmpty()) "{}" else networkResponse.body
            try {
                return SerializationConfig.compactJson.decodeFromString(
                    GetHistoryResponse.serializer(),
                    processedBody
                )
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, networkResponse.headers["X-Hash-Log"])
            }
        }

        /** Generate getin code */
        suspend fun generateGetinCode(): GenerateGetinCodeResponse {
            val generator = requestFactory
            val urlPath = "v004/Consent/generateGetinCode"
            val queryParams: Map<String, String?> = emptyMap()
            // Unlike the GET endpoints, this POST builds its URL by hand from the session base
            // URL.
            val url = generator.getRequestConfig().getAuthSession().baseUrl + urlPath +
                UrlUtils.buildQueryString(null)
            val headers = generator.buildHeaders(queryParams)
            val request = Request(
                url = url,
                method = HttpMethod.POST,
                headers = headers,
                body = generator.emptyJsonBody(),
                timeoutMs = generator.getRequestConfig().getRequestTimeout()
            )
            val networkResponse = executor.executeRequest(request)
            val processedBody =
                if (networkResponse.body.isEmpty()) "{}" else networkResponse.body
            try {
                return SerializationConfig.compactJson.decodeFromString(
                    GenerateGetinCodeResponse.serializer(),
                    processedBody
                )
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, networkResponse.headers["X-Hash-Log"])
            }
        }
    }
}
