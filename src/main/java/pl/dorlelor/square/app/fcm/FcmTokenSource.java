/*
 * Suspend-style token fetch: fetchToken returns the value or a suspension marker, resuming through
 * continuation.
 */
package pl.dorlelor.square.app.fcm;

import kotlin.coroutines.Continuation;

public interface FcmTokenSource {
    Object fetchToken(Continuation continuation);
}
