/*
 * Posts a user behaviour event through the second API client's user-behaviour endpoint and absorbs
 * any failure, so callers of send never see an exception.
 */
package pl.dorlelor.square.app.feature.behaviour.repository

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.network.client.ApiClient2

class SessionBehaviourRepository(
        private val sessionClient: ApiClient2
) : BehaviourSender {
    /*
     * In case of any problems with the UserBehaviour API we shouldn't propagate the error!
     */
    override suspend fun send(behaviour: UserBehaviour, sessionId: String?) {
        try {
            // The sessionId argument is ignored here, and only the behaviour is posted.
            sessionClient.userBehaviourApi.postUserBehaviour(behaviour)
        } catch (exception: Throwable) {
            SquareLogger.debug("In case of any problems with the UserBehaviour API we shouldn't propagate the error!", exception)
        }
    }
}
