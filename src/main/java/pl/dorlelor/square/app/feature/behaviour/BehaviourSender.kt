/*
 * Sends one user behaviour, with a session id that defaults to null.
 */
package pl.dorlelor.square.app.feature.behaviour

import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour

interface BehaviourSender {

    suspend fun send(behaviour: UserBehaviour, sessionId: String? = null)
}
