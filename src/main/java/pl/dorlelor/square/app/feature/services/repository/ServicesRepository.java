/*
 * Loads the services skeleton asynchronously.
 */
package pl.dorlelor.square.app.feature.services.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.services.ServicesSkeleton;

public interface ServicesRepository {

    /**
     * Follows the suspend convention: it returns the ServicesSkeleton or Kotlin's suspension
     * marker, then resumes the continuation.
     */
    Object loadServices(Continuation<? super ServicesSkeleton> continuation);
}
