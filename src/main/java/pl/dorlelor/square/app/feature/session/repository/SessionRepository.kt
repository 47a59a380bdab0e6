/*
 * Declares a single suspending call that creates a session from a request and returns the creation
 * response.
 */
package pl.dorlelor.square.app.feature.session.repository

import pl.dorlelor.square.app.feature.session.domain.CreateSessionRequest
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse

interface SessionRepository {

    /**
     * Suspends until the new session is created.
     */
    suspend fun createSession(request: CreateSessionRequest): SessionCreateResponse
}
