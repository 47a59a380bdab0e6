/*
 * Suspending call that sends one mobile log request.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.log.LogMobileRequest;

public interface LogMobileApi {
    Object sendLog(LogMobileRequest logMobileRequest, Continuation continuation);
}
