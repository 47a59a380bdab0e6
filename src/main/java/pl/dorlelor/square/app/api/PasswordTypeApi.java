/*
 * Suspending call that changes the password type using the given request.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.password.PasswordTypeRequest;

public interface PasswordTypeApi {
    Object changePasswordType(PasswordTypeRequest passwordTypeRequest, Continuation continuation);
}
