/*
 * Declares a use case that takes no input and suspends through a Continuation.
 */
package pl.dorlelor.square.app.common.presentation.usecase;

import kotlin.coroutines.Continuation;

public interface NoArgUseCase {
    Object invoke(Continuation continuation);
}
