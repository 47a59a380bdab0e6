/*
 * Sets up a start and expiry time pair from the creation response's duration in seconds, and asks
 * the API client to extend the session.
 */
package pl.dorlelor.square.app.feature.user.session.repository

import kotlin.time.Duration.Companion.seconds
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.session.domain.SessionDurationState
import pl.dorlelor.square.app.network.client.ApiClient2

internal class SessionRepositoryImpl(
    sessionCreateResponse: SessionCreateResponse,
    private val sessionClient: ApiClient2,
    now: Long,
) : SessionRepository {

    /**
     * The first argument is now plus the duration, the second is now; for example, now 1000 ms and
     * a 60 s duration give 61000 and 1000.
     */
    override var state = SessionDurationState(
        now + sessionCreateResponse.sessionDuration.seconds.inWholeMilliseconds,
        now,
    )

    /**
     * Only calls the extend endpoint; state is not reassigned here.
     */
    override suspend fun fetchState() {
        sessionClient.session.extendSession()
    }
}
