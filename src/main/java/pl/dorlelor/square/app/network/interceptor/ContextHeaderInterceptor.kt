/*
 * Stamps each request with auth headers built from a fixed identifier, plus an X-CONTEXT header
 * whose value is read from the provider on every call.
 */
package pl.dorlelor.square.app.network.interceptor

import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.base.ValueProvider
import pl.dorlelor.square.app.network.buildAuthHeaders
import pl.dorlelor.square.lib.network.Request2

class ContextHeaderInterceptor(
    private val identifier: String,
    private val contextProvider: ValueProvider,
) : RequestPipeline {

    override suspend fun sendRequest(request: Request2): Request2 {
        // Each later map overrides earlier ones on equal keys, so both the identifier headers and
        // X-CONTEXT replace same-named headers already present.
        return request.copy(
            headers = request.headers + buildAuthHeaders(identifier) + mapOf<String, String>(
                "X-CONTEXT" to contextProvider.get()
            )
        )
    }

}
