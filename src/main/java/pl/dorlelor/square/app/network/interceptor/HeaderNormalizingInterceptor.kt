/*
 * Ends the interceptor chain by making the network call through NetworkApi, turning its callback
 * into a suspend result. It then copies the request's X-Hash-Log header onto the response and
 * lowercases every response header key.
 */
package pl.dorlelor.square.app.network.interceptor

import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.lib.CoroutineHelpers
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.network.execute

class HeaderNormalizingInterceptor(
    private val call: NetworkApi,
) : RequestPipeline {
    override suspend fun processFirstStage(stage: RequestPipeline.FirstStage): Response2 {
        val request = stage.request
        val originalResponse =
            CoroutineHelpers.awaitCallback<Response2> {
                execute(call, request, it)
            }
        val additionalHeaders =
            originalResponse.headers.toMutableMap().apply {
                request.headers["X-Hash-Log"]?.let {
                    put("X-Hash-Log", it)
                }
            }
        val response = originalResponse.copy(headers = additionalHeaders)

        val normalizedHeaders =
            response.headers.mapKeys { (key, _) -> key.lowercase() }
        return response.copy(headers = normalizedHeaders)
    }
}
