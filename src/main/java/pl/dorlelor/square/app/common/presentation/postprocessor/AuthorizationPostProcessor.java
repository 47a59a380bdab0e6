/*
 * Declares a suspending step that handles a confirmation result for a feature action and resumes
 * through the given Continuation.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.ConfirmationResult;
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction;

public interface AuthorizationPostProcessor {
    Object process(ConfirmationResult result, FeatureAction authorization, Continuation continuation);
}
