/*
 * Exposes a PasswordDefineSections view and a suspending password request, in its Java form taking
 * a Continuation.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation;

import kotlin.coroutines.Continuation;

public interface DefineMobilePasswordSource {

    PasswordDefineSections getView();

    Object requestPassword(Continuation continuation);
}
