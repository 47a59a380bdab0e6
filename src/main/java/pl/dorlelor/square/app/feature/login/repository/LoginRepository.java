/*
 * Declares one suspend-style login taking login and password strings.
 */
package pl.dorlelor.square.app.feature.login.repository;

import kotlin.coroutines.Continuation;

public interface LoginRepository {

    Object login(String login, String password, Continuation continuation);
}
