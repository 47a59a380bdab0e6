/*
 * Saves UserAgreements through a suspend-style call and exposes a Boolean StateFlow, for which
 * observeAgreements takes a default UserAgreements value.
 */
package pl.dorlelor.square.app.feature.authorization.domain;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements;

public interface AuthorizationRepository {
  Object saveAgreements(UserAgreements userAgreements, Continuation continuation);
  StateFlow<Boolean> observeAgreements(UserAgreements defaultValue);
}
