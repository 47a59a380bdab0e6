/*
 * Fetches the FAQ list and the details of one question by building GET requests with the injected
 * factory, running them through the executor, and decoding the body with the lenient JSON config.
 * Both methods handle the response the same way. An empty body becomes "{}". Serialization errors
 * propagate unchanged, and any other failure becomes a NetworkException carrying the response's
 * X-Hash-Log header. The authenticated flag is fixed at construction and is sent only on the list
 * request.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import pl.dorlelor.square.app.feature.faq.domain.FaqDetailsResponse
import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse
import pl.dorlelor.square.app.feature.faq.repository.FaqRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.withSegment
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.withQueryParam
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Defaults to unauthenticated, so the list request reports "false" unless the creator passes true.
 */
internal class FaqNetworkRepository(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val authenticated: Boolean = false,
) : FaqRepository {

    override suspend fun getFaqList(segment: UserSegment?): FaqListResponse {
        // Boolean.toString yields "true" or "false" for the query value; the segment, which may be
        // null, is applied after the query parameter.
        val request = requestFactory.createGetRequest("v004/Content/faq/BM")
            .let { it.withQueryParam("authenticated", authenticated.toString()) }
            .let { it.withSegment(segment) }

        return requestExecutor.executeRequest(request).let { response ->
            val processedResponse = if (response.body.isEmpty()) {
                // Substituting "{}" gives the decoder an empty JSON object rather than empty
                // input.
                response.copy(body = "{}")
            } else {
                response
            }
            try {
                SerializationConfig.lenientJson.decodeFromString<FaqListResponse>(processedResponse.body)
            } catch (e: Throwable) {
                // Serialization failures are rethrown as they are, so callers can tell a malformed
                // body apart from other failures.
                if (e is SerializationException) throw e
                // The wrapper keeps e's message and e's cause (not e itself) plus the X-Hash-Log
                // header value from the response.
                throw NetworkException(e.message, e.cause, processedResponse.headers["X-Hash-Log"])
            }
        }
    }

    override suspend fun submitQuestion(question: FaqListResponse.Question): FaqDetailsResponse {
        // Only the question's id goes into the path; this request has no segment or authenticated
        // parameter but goes through withCacheRequest.
        val request = requestFactory.createGetRequest("v004/Content/faq/question/${question.id}")
            .let { it.withCacheRequest() }

        return requestExecutor.executeRequest(request).let { response ->
            val processedResponse = if (response.body.isEmpty()) {
                response.copy(body = "{}")
            } else {
                response
            }
            try {
                SerializationConfig.lenientJson.decodeFromString<FaqDetailsResponse>(processedResponse.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, processedResponse.headers["X-Hash-Log"])
            }
        }
    }
}
