/*
 * Loads one content image by id with a GET request from ApiRequestFactory and runs it through
 * RequestExecutor. The body is then decoded into ContentImage with the compact JSON config. An
 * empty body is replaced by "{}" before decoding. SerializationException passes through unchanged,
 * and any other failure is rethrown as a NetworkException carrying the response's X-Hash-Log
 * header.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import pl.dorlelor.square.app.feature.content.domain.ContentImage
import pl.dorlelor.square.app.feature.content.repository.ContentRepository
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

internal class ContentImageRepository(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor
) : ContentRepository {

    override suspend fun fetchContent(imageId: String): ContentImage {
        // The id is appended after the fixed BM segment, so an imageId of "42" gives
        // "v004/Content/images/BM/42".
        val endpoint = "v004/Content/images/BM/$imageId"

        val request = requestFactory.createGetRequest(endpoint)
        var response = requestExecutor.executeRequest(request)

        // The empty body is swapped so the decoder reads an empty JSON object rather than empty
        // text.
        if (response.body.isEmpty()) response = response.copy(body = "{}")

        return response.deserializeCompact()
    }

    // Serialization errors pass through; any other failure becomes a NetworkException with the server's log hash
    private inline fun <reified T> Response.deserializeCompact(): T {
        try {
            val json = SerializationConfig.compactJson
            return json.decodeFromString<T>(body)
        } catch (e: Throwable) {
            if (e is SerializationException) throw e
            // The rethrown exception keeps the original message and cause, not the caught
            // exception itself.
            throw NetworkException(e.message, e.cause, headers["X-Hash-Log"])
        }
    }

}
