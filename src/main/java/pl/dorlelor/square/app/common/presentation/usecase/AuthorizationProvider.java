/*
 * Declares one getter returning the FeatureAction used for authorization.
 */
package pl.dorlelor.square.app.common.presentation.usecase;

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction;

public interface AuthorizationProvider {
    FeatureAction getAuthorization();
}
