package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse
import pl.dorlelor.square.app.feature.external.domain.ResolveUrlRequest
import pl.dorlelor.square.app.feature.feedback.domain.FeedbackBannerStatusResponse
import pl.dorlelor.square.app.feature.user.GetUserFinancesQuery
import pl.dorlelor.square.app.feature.user.GetUserFinancesResponse
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.session.repository.SessionRepositoryScope
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.CacheClearRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.client.features.FaqNetworkRepository
import pl.dorlelor.square.app.network.connectionTimeout
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

// API client: URL resolving, feedback banner and user endpoints, which build requests,
// send them and decode the replies.
class ApiClient2 {

    private val interceptors: List<*>
    private val executor: RequestExecutor
    private val accountsApi: AccountsApi
    private val blikRepository: BlikRemoteRepository
    private val contactMessagesRepository: ContactMessagesRepository
    private val faqRepository: FaqNetworkRepository
    private val cacheClearRepository: CacheClearRepository

    inner class ExternalResolver {
        suspend fun resolveUrl(
            endpoint: String,
            request: ResolveUrlRequest?,
        ): ResolveResponse {
            val requestFactory = getRequestBuilder()
            // A null request sends the builder's emptyBody instead of serialized JSON.
            val req = applyAdditionalData(
                Request2(
                    requestFactory.configuration.environment.baseUrl + endpoint + buildQueryString(null),
                    Request2.Method.POST,
                    requestFactory.withDefaultHeaders(emptyMap()),
                    request?.let { SerializationConfig.getRequestJson().encodeToString(it) }
                        ?: requestFactory.emptyBody,
                    connectionTimeout(requestFactory.configuration),
                )
            )
            var response = executor.executeRequest(req)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return SerializationConfig.getCompactJson().decodeFromString<ResolveResponse>(response.body)
            } catch (e: Throwable) {
                // A SerializationException is rethrown as is, so callers can tell a malformed
                // reply from other failures.
                if (e is SerializationException) throw e
                // Any failure other than a SerializationException is rethrown as NetworkException
                // carrying the reply's X-Hash-Log header, so the reply can be traced;
                // SerializationException passes through unchanged.
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    inner class FeedbackApi {
        suspend fun getFeedbackBannerStatus(): FeedbackBannerStatusResponse {
            val request = getRequestBuilder().createGetRequest("v004/Banner/collectFeedback")
            var response = executor.executeRequest(request)
            // As in resolveUrl, an empty body becomes "{}" so the decoder sees an empty object
            // rather than failing on empty input.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return SerializationConfig.getCompactJson().decodeFromString<FeedbackBannerStatusResponse>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun sendFeedback() {
            val requestFactory = getRequestBuilder()
            val request = Request2(
                requestFactory.configuration.environment.baseUrl + "v004/Banner/feedback",
                Request2.Method.PUT,
                requestFactory.withDefaultHeaders(emptyMap()),
                requestFactory.emptyBody,
                connectionTimeout(requestFactory.configuration),
            )
            // The reply is not read; its status and body are discarded.
            executor.executeRequest(request)
        }
    }

    inner class UserApi : SessionRepositoryScope {
        override suspend fun getUserProfile(): UserProfile {
            val request = getRequestBuilder().createGetRequest("v004/Users/profile")
            var response = executor.executeRequest(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return SerializationConfig.getCompactJson().decodeFromString<UserProfile>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getUserFinances(query: GetUserFinancesQuery?): GetUserFinancesResponse {
            // A null query passes a null parameter map to the GET builder.
            val request = getRequestBuilder().createGetRequest("v006/Users/finances", query?.toMap())
            var response = executor.executeRequest(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return SerializationConfig.getCompactJson().decodeFromString<GetUserFinancesResponse>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        /**
         * Maps the HTTP status to a ConfirmationResult: 200 or 201 completes, 202 waits for
         * confirmation, 204 completes with no body, and any other status throws
         * IllegalStateException.
         */
        suspend fun submitPepQuestionnaire(answers: PepQuestionnaireAnswers?): ConfirmationResult<Unit> {
            val requestFactory = getRequestBuilder()
            val httpRequest = Request2(
                requestFactory.configuration.environment.baseUrl + "v004/Users/pepQuestionnaire" +
                    buildQueryString(null),
                Request2.Method.POST,
                requestFactory.withDefaultHeaders(emptyMap()),
                answers?.let { SerializationConfig.getRequestJson().encodeToString(it) }
                    ?: requestFactory.emptyBody,
                connectionTimeout(requestFactory.configuration),
            )
            // Unlike the other calls here, an empty body is not replaced with "{}", so the 200,
            // 201 and 202 branches decode the body exactly as received.
            val httpResponse = executor.executeRequest(httpRequest)
            return when (httpResponse.httpCode) {
                200,
                201 -> ConfirmationResult.CompletedResult(
                    try {
                        SerializationConfig.getCompactJson().decodeFromString<Unit>(httpResponse.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, httpResponse.headers["X-Hash-Log"])
                    }
                )

                // A 202 body must decode as AwaitingConfirmation, which the caller needs to finish
                // the operation.
                202 -> ConfirmationResult.PendingConfirmation(
                    try {
                        SerializationConfig.getCompactJson().decodeFromString<AwaitingConfirmation>(httpResponse.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, httpResponse.headers["X-Hash-Log"])
                    }
                )

                // 204 never decodes the body, since a No Content reply has nothing to parse.
                204 -> ConfirmationResult.CompletedResult(Unit)

                else ->
                    throw IllegalStateException(
                        "Operation result should have 200, 201, 202 or 204 HTTP status code"
                    )
            }
        }
    }
}
