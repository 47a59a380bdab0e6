/*
 * Fetches the ATM list by sending a GET to the atms content endpoint through the injected request
 * factory and executor, then decoding the body into AtmsResponse with the lenient JSON config.
 */
package pl.dorlelor.square.app.network.client.features

import pl.dorlelor.square.app.feature.atms.domain.AtmsResponse
import pl.dorlelor.square.app.feature.atms.repository.AtmsRepository
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

class AtmsNetworkRepository(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
) : AtmsRepository {
    override suspend fun fetchAtms(): AtmsResponse {
        var response = requestExecutor.executeRequest(
            request = requestFactory.createGetRequest("v004/Content/atms"),
        )

        // An empty body is replaced with "{}", so the decoder gets an empty JSON object instead of
        // empty text.
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }

        return try {
            SerializationConfig.lenientJson.decodeFromString(AtmsResponse.serializer(), response.body)
        } catch (e: Throwable) {
            // Decoding errors propagate unchanged, and any other failure is rethrown as a
            // NetworkException that carries the X-Hash-Log response header.
            if (e is SerializationException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }
}
