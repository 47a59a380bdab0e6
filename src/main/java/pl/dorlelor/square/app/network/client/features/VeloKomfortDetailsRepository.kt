/*
 * Fetches the velo komfort details by building a GET request through the factory, running it
 * through the executor's interceptor chain and decoding the body with the compact JSON
 * configuration. A SerializationException is rethrown as is, while any other failure during
 * decoding becomes a NetworkException that carries the response's X-Hash-Log header.
 */
package pl.dorlelor.square.app.network.client.features

import pl.dorlelor.square.app.feature.veloKomfort.details.VeloKomfortDetailsResponse
import pl.dorlelor.square.app.feature.veloKomfort.repository.VeloKomfortRepository
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

open class VeloKomfortDetailsRepository(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
) : VeloKomfortRepository {
    override suspend fun fetch(): VeloKomfortDetailsResponse {
        val request = requestFactory.createGetRequest("v005/VeloKomfort/details")
        val response = requestExecutor.executeRequest(request)
        // An empty body is replaced with an empty JSON object, so the decoder sees valid JSON
        // instead of empty input.
        val webBodyString = response.body.ifEmpty { "{}" }
        return try {
            SerializationConfig.compactJson.decodeFromString(VeloKomfortDetailsResponse.serializer(), webBodyString)
        } catch (e: Throwable) {
            // Serialization errors pass through unchanged, anything else is wrapped with the response's hash log
            if (e is SerializationException) {
                throw e
            }
            // Only the message and cause of the caught error are kept, not the error itself.
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }
}
