/*
 * Starts a new session: clears the stored token first, then passes the request to the client's
 * session endpoint and returns its response unchanged.
 */
package pl.dorlelor.square.app.feature.session.repository

import pl.dorlelor.square.app.common.repository.token.TokenRepository
import pl.dorlelor.square.app.feature.session.domain.CreateSessionRequest
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.network.client.ApiClient

class SessionRepositoryImpl(
    private val sessionClient: ApiClient,
    private val tokenRepo: TokenRepository
) : SessionRepository {

    override suspend fun createSession(request: CreateSessionRequest): SessionCreateResponse {
        // The token is cleared before the call, so it stays cleared even if the request throws.
        tokenRepo.clearToken()
        return sessionClient.session.createSession(request)
    }
}
