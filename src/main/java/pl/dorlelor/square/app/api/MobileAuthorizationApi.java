/*
 * Suspending call that sets mobile authorization from a request plus a separate string value.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.activation.SetMobileAuthorizationRequest;

public interface MobileAuthorizationApi {
    Object setMobileAuthorization(SetMobileAuthorizationRequest setMobileAuthorizationRequest, String value, Continuation continuation);
}
