/*
 * Calls the server's contact message endpoints to read message counters, single messages and
 * message details, and to add or send messages. Each method builds a request with
 * ApiRequestFactory, runs it through RequestExecutor and decodes the body with the compact JSON
 * config through the private deserializeCompact. The three reading methods swap an empty body for
 * "{}" before decoding. The two writing methods instead pick a ConfirmationResult from the HTTP
 * status. The class keeps no state besides the injected factory and executor.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.contact.messages.domain.CounterMessageResponse
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageAddRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageSendRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFullResponse
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesResponse
import pl.dorlelor.square.app.feature.contact.messages.repository.MessageSendRepository
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesRepository
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Serves both the reading and the sending repository interfaces through the same factory and
 * executor.
 */
class ContactMessagesRepository(
    private val requestFactory: ApiRequestFactory,
    private val executor: RequestExecutor,
) : MessagesRepository, MessageSendRepository {

    override suspend fun getMessages(): CounterMessageResponse {
        val request = requestFactory.createGetRequest(uri = "v004/Messages/counter")

        var response = executor.executeRequest(request)

        // The decoder gets an empty JSON object instead of empty text, which is why response is a
        // var that can be replaced by this copy.
        if (response.body.isEmpty()) response = response.copy(body = "{}")

        return response.deserializeCompact()
    }

    override suspend fun getMessage(id: String): MessagesFullResponse {
        // The id goes into the path, and the request is a POST whose body is null and typed as
        // Unit for the factory.
        val request = requestFactory.createPostRequest<Unit>(
            uri = "v004/Messages/full/id/$id",
            body = null
        )

        var response = executor.executeRequest(request)

        if (response.body.isEmpty()) response = response.copy(body = "{}")

        return response.deserializeCompact()
    }

    /**
     * A null data is handed to the factory as the request body as it stands.
     */
    override suspend fun addMessage(data: MessageAddRequest?): ConfirmationResult {
        val request = requestFactory.createPostRequest(
            uri = "v004/Messages/add",
            body = data
        )

        val response = executor.executeRequest(request)

        // For example, 202 gives a PendingConfirmation holding the decoded AwaitingConfirmation,
        // 204 completes with Unit without reading the body, and 404 throws IllegalStateException.
        return when (response.httpCode) {
            200, 201 -> ConfirmationResult.CompletedResult(response.deserializeCompact<Unit>())
            // Server response that operation should be confirmed
            202 -> ConfirmationResult.PendingConfirmation(response.deserializeCompact<AwaitingConfirmation>())
            // Only this status skips the decoder, so an empty 204 body is never decoded.
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * The contact form of a customer who is not logged in: the sender's name and e-mail travel with
     * the message. Statuses are read as in addMessage.
     */
    override suspend fun sendMessage(messageData: MessageSendRequest): ConfirmationResult {
        val response = executor.executeRequest(requestFactory.createPostRequest(uri = "v004/Messages/send", body = messageData))
        return when (response.httpCode) {
            200, 201 -> ConfirmationResult.CompletedResult(response.deserializeCompact<Unit>())
            202 -> ConfirmationResult.PendingConfirmation(response.deserializeCompact<AwaitingConfirmation>())
            204 -> ConfirmationResult.CompletedResult(Unit)
            else -> throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
        }
    }

    /**
     * Posts the optional request to the details endpoint and treats an empty body the same way as
     * getMessages.
     */
    override suspend fun fetchMessages(data: MessagesRequest?): MessagesResponse {
        val request = requestFactory.createPostRequest(
            uri = "v004/Messages/details",
            body = data
        )

        var response = executor.executeRequest(request)

        if (response.body.isEmpty()) response = response.copy(body = "{}")

        return response.deserializeCompact()
    }

    // Serialization errors pass through; any other failure becomes a NetworkException with the server's log hash
    private inline fun <reified T> Response.deserializeCompact(): T {
        // The catch takes every Throwable, so no failure during decoding leaves this method
        // unwrapped except SerializationException.
        try {
            val json = SerializationConfig.compactJson
            return json.decodeFromString<T>(body)
        } catch (e: Throwable) {
            if (e is SerializationException) throw e
            // The new exception carries the caught exception's message and its cause, not the
            // caught exception itself, along with the X-Hash-Log header value.
            throw NetworkException(e.message, e.cause, headers["X-Hash-Log"])
        }
    }

}
