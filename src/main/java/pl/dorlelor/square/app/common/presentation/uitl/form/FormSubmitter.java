/*
 * Declares a suspending form submission that resumes through the Continuation.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form;

import kotlin.coroutines.Continuation;

public interface FormSubmitter {
    Object submit(Continuation continuation);
}
