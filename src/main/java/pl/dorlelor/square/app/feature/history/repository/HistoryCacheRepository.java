/*
 * Clears cached history as a suspending call driven by a Kotlin Continuation.
 */
package pl.dorlelor.square.app.feature.history.repository;

import kotlin.coroutines.Continuation;

public interface HistoryCacheRepository {

    Object clearCache(Continuation continuation);
}
