/*
 * Declares one asynchronous load operation, finished through a Kotlin coroutine Continuation.
 */
package pl.dorlelor.square.app.feature.dashboard.repository;

import kotlin.coroutines.Continuation;

public interface DashboardRepository {
    Object load(Continuation continuation);
}
