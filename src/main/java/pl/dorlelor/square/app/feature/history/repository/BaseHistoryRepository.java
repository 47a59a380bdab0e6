/*
 * One suspending fetch, taking a Kotlin Continuation and returning Object.
 */
package pl.dorlelor.square.app.feature.history.repository;

import kotlin.coroutines.Continuation;

public interface BaseHistoryRepository {

    Object fetchBase(Continuation continuation);
}
