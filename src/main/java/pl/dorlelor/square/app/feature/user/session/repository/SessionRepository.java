/*
 * Exposes the session duration state through a getter and a setter. fetchState is a Kotlin suspend
 * call compiled to take a Continuation.
 */
package pl.dorlelor.square.app.feature.user.session.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.user.session.domain.SessionDurationState;

public interface SessionRepository {
   SessionDurationState getState();

   void setState(SessionDurationState state);

   Object fetchState(Continuation continuation);
}
