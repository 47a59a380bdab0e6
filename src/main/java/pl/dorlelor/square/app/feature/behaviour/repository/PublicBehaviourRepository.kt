/*
 * Sends a user behaviour event through the public API client's behaviour endpoint, passing the
 * session id explicitly, and never lets a failure escape to the caller.
 */
package pl.dorlelor.square.app.feature.behaviour.repository

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.network.client.ApiClient

class PublicBehaviourRepository(
        private val publicClient: ApiClient
) : BehaviourSender {
    /*
     * Nothing is sent without a session id.
     */
    override suspend fun send(behaviour: UserBehaviour, sessionId: String?) {
        sessionId?.also {
            try {
                publicClient.behaviourApi.postBehaviour(sessionId, behaviour)
            } catch (exception: Throwable) {
                // Failures are logged at error level and swallowed, so send completes normally.
                SquareLogger.error(exception)
            }
        }
    }
}
