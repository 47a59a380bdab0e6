/*
 * Declares one suspending call that restores a session from an AppComponent.
 */
package pl.dorlelor.square.app.feature.user;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.session.AppComponent;

public interface UserSessionUseCase {

    Object restoreSession(AppComponent appComponent, Continuation continuation);
}
