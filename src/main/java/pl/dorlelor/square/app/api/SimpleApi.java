/*
 * Suspending fetch that takes no arguments besides its Continuation.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;

public interface SimpleApi {
    Object fetchData(Continuation continuation);
}
