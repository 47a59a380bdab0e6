/*
 * Adds auth headers built from the stored token to each request; with no stored token, it defers
 * to the default sendRequest of RequestPipeline.
 */
package pl.dorlelor.square.app.network.interceptor

import pl.dorlelor.square.app.common.repository.token.TokenRepository
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.buildAuthHeaders
import pl.dorlelor.square.lib.network.Request2

class AuthTokenInterceptor(
    private val tokenRepository: TokenRepository,
) : RequestPipeline {

    override suspend fun sendRequest(request: Request2): Request2 {
        val token = tokenRepository.getToken() ?: return super.sendRequest(request)

        // Existing headers are kept, and on a shared name the value from buildAuthHeaders wins
        // because Map plus puts right-hand entries last.
        return request.copy(
            headers = request.headers + buildAuthHeaders(token)
        )
    }
}
