package pl.dorlelor.square.app.network.client

import kotlin.Unit
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.PermittedOperationParams
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.RecipientRequestWrapper
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusRequest
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.StatusParamValue
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withClearCacheGroup
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

// This file shows part of the class ApiClient2. The part is the inner class that
// implements the recipients repository: it fetches phone-number status, adds,
// edits and deletes recipients, and reads recipient details.
// Members of ApiClient2 that this part uses, declared in other parts:
//   val requestBuilder: ApiRequestFactory
//   fun applyAdditionalDataTo(request: Request2): Request2
public class ApiClient2(
private val executor: RequestExecutor,
private val interceptors: List<*>
) {

    /**
     * Recipient operations on the v004 Recipients endpoints. Add, edit and delete map the HTTP
     * code to a ConfirmationResult, where 202 means the change still awaits confirmation.
     */
    inner class RecipientsRepositoryImpl : RecipientStatusRepository {

        override suspend fun fetchStatus(
            recipients: List<String>,
            permittedOperation: StatusParamValue
        ): PhoneNumberStatusResponse {
            // All numbers go in one request; an empty list is sent unchanged.
            val request = PhoneNumberStatusRequest(recipients = recipients)

            // permittedOperation is inserted into the path through its string form.
            val apiRequest = requestBuilder.postRequest(
                endpoint = "v004/Recipients/phoneNumberStatus/permitted_operation/$permittedOperation",
                body = request
            )

            var response = executor.executeRequest(apiRequest)
            // An empty body is decoded as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                SerializationConfig.compactJson.decodeFromString<PhoneNumberStatusResponse>(response.body)
            } catch (e: Throwable) {
                // Decoding errors propagate unchanged; any other failure is rethrown as
                // NetworkException carrying the X-Hash-Log response header.
                if (e is SerializationException) throw e
                throw NetworkException(
                    message = e.message,
                    cause = e.cause,
                    hashLog = response.headers["X-Hash-Log"]
                )
            }
        }

        suspend fun addRecipient(request: Recipient.Request): ConfirmationResult<*> {
            val requestWrapper = RecipientRequestWrapper(recipient = request)

            val apiRequest = requestBuilder.postRequest(
                endpoint = "v004/Recipients/add",
                body = requestWrapper
            )

            // Add ClearCacheGroup for RECIPIENTS and apply additional request data
            val finalRequest = applyAdditionalDataTo(apiRequest.withClearCacheGroup(CacheKey.RECIPIENTS))

            val response = executor.executeRequest(finalRequest)

            // 200 and 201 carry recipient details, 202 a pending confirmation and 204 no body; any
            // other code throws IllegalStateException to the caller.
            return when (response.httpCode) {
                200,
                201 -> {
                    val details = try {
                        SerializationConfig.compactJson.decodeFromString<Recipient.Details>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(
                            message = e.message,
                            cause = e.cause,
                            hashLog = response.headers["X-Hash-Log"]
                        )
                    }
                    ConfirmationResult.CompletedResult(details)
                }

                // The awaiting-confirmation payload is passed on as is for the caller to complete
                // the operation.
                202 -> {
                    val confirmation = try {
                        SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(
                            message = e.message,
                            cause = e.cause,
                            hashLog = response.headers["X-Hash-Log"]
                        )
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }

                204 -> {
                    // A 204 response has no body to decode, so completion carries Unit instead of
                    // details.
                    ConfirmationResult.CompletedResult(Unit)
                }

                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        /**
         * The recipient argument is the payload of a completed deletion; the server's response
         * body is never returned for it.
         */
        suspend fun deleteRecipient(
            recipientId: String,
            recipient: Recipient
        ): ConfirmationResult<*> {
            val apiRequest = requestBuilder.deleteRequest(
                endpoint = "v004/Recipients/delete/id/$recipientId"
            )

            // Add ClearCacheGroup for RECIPIENTS and apply additional request data
            val finalRequest = applyAdditionalDataTo(apiRequest.withClearCacheGroup(CacheKey.RECIPIENTS))

            // Unlike add and edit, delete does not throw when the request fails: the Throwable is
            // returned inside CompletedResult, so callers must check the payload type to tell
            // success from failure.
            val response = runCatching<Response2> { executor.executeRequest(finalRequest) }
                .getOrElse { error: Throwable ->
                    return ConfirmationResult.CompletedResult(error)
                }

            // Every failure below, including an unexpected status code or a decoding error, is
            // also returned as CompletedResult carrying the Throwable rather than thrown.
            return runCatching<ConfirmationResult<*>> {
                val result = when (response.httpCode) {
                    200,
                    201 -> {
                        val body = try {
                            // The body is decoded as a JSON string only so that a malformed body
                            // fails here; the decoded value is then replaced by the passed
                            // recipient.
                            SerializationConfig.compactJson.decodeFromString<String>(response.body)
                        } catch (e: Throwable) {
                            if (e is SerializationException) throw e
                            throw NetworkException(
                                message = e.message,
                                cause = e.cause,
                                hashLog = response.headers["X-Hash-Log"]
                            )
                        }
                        ConfirmationResult.CompletedResult(body)
                    }

                    202 -> {
                        val confirmation = try {
                            SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                        } catch (e: Throwable) {
                            if (e is SerializationException) throw e
                            throw NetworkException(
                                message = e.message,
                                cause = e.cause,
                                hashLog = response.headers["X-Hash-Log"]
                            )
                        }
                        ConfirmationResult.PendingConfirmation(confirmation)
                    }

                    204 -> {
                        ConfirmationResult.CompletedResult(Unit)
                    }

                    else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
                }

                // A completed deletion yields the deleted recipient
                when (result) {
                    is ConfirmationResult.CompletedResult -> ConfirmationResult.CompletedResult(recipient)
                    is ConfirmationResult.PendingConfirmation -> result
                }
            }.getOrElse { error: Throwable ->
                ConfirmationResult.CompletedResult(error)
            }
        }

        /**
         * Same status handling and cache clearing as addRecipient, but sent as a PUT to the
         * recipient's id path.
         */
        suspend fun editRecipient(
            recipientId: String,
            request: Recipient.Request
        ): ConfirmationResult<*> {
            val requestWrapper = RecipientRequestWrapper(recipient = request)

            val apiRequest = requestBuilder.putRequest(
                endpoint = "v004/Recipients/edit/id/$recipientId",
                body = requestWrapper
            )

            // Add ClearCacheGroup for RECIPIENTS and apply additional request data
            val finalRequest = applyAdditionalDataTo(apiRequest.withClearCacheGroup(CacheKey.RECIPIENTS))

            val response = executor.executeRequest(finalRequest)

            return when (response.httpCode) {
                200,
                201 -> {
                    val details = try {
                        SerializationConfig.compactJson.decodeFromString<Recipient.Details>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(
                            message = e.message,
                            cause = e.cause,
                            hashLog = response.headers["X-Hash-Log"]
                        )
                    }
                    ConfirmationResult.CompletedResult(details)
                }

                202 -> {
                    val confirmation = try {
                        SerializationConfig.compactJson.decodeFromString<AwaitingConfirmation>(response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(
                            message = e.message,
                            cause = e.cause,
                            hashLog = response.headers["X-Hash-Log"]
                        )
                    }
                    ConfirmationResult.PendingConfirmation(confirmation)
                }

                204 -> {
                    ConfirmationResult.CompletedResult(Unit)
                }

                else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }

        suspend fun getRecipientDetails(
            filters: PermittedOperationParams?
        ): DefinedRecipientsDetails {
            // A null filter sends the request with no query parameters.
            val queryParams = filters?.toMap()

            val apiRequest = requestBuilder.getRequest(
                endpoint = "v004/Recipients/details",
                queryParams = queryParams
            )

            // Details are read through the cache, while add, edit and delete clear the RECIPIENTS
            // cache group before their requests run.
            val cachedRequest = apiRequest.withCacheRequest()

            var response = executor.executeRequest(cachedRequest)
            // An empty body is decoded as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }

            return try {
                // Same error split as fetchStatus: decoding errors pass through, other failures
                // become NetworkException with the X-Hash-Log header.
                SerializationConfig.compactJson.decodeFromString<DefinedRecipientsDetails>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(
                    message = e.message,
                    cause = e.cause,
                    hashLog = response.headers["X-Hash-Log"]
                )
            }
        }
    }
}
