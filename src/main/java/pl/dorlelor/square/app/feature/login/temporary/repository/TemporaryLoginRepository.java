/*
 * Declares suspend-style temporary login operations, each with a trailing Continuation: a clear
 * with no key, a delete and a fetch by login string, and a save of an Alias.
 */
package pl.dorlelor.square.app.feature.login.temporary.repository;

import kotlin.coroutines.Continuation;

public interface TemporaryLoginRepository {
    Object clearTemporaryLogin(Continuation continuation);

    Object deleteTemporaryLogin(String login, Continuation continuation);

    Object fetchTemporaryLogin(String login, Continuation continuation);

    Object saveTemporaryLogin(Alias alias, Continuation continuation);
}
