/*
 * Declares a suspending use case taking one untyped parameter and a Continuation.
 */
package pl.dorlelor.square.app.common.presentation.usecase;

import kotlin.coroutines.Continuation;

public interface ParamSuspendUseCase {
    Object invoke(Object params, Continuation continuation);
}
