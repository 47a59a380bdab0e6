/*
 * Creates a session from a CreateSessionRequest.
 */
package pl.dorlelor.square.app.feature.session.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.session.domain.CreateSessionRequest;

public interface SessionRepository {

    /**
     * The raw Continuation leaves the resumed result type undeclared.
     */
    Object createSession(CreateSessionRequest createSessionRequest, Continuation continuation);
}
