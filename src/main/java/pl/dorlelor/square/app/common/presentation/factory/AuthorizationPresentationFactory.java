/*
 * Builds a process result presenter from a feature action together with a completed confirmation
 * result, both passed to one factory method.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.domain.ConfirmationResult;
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter;

public interface AuthorizationPresentationFactory {
	ProcessResultPresenter createAuthorizationPresentation(FeatureAction featureAction, ConfirmationResult.CompletedResult completedResult);
}
