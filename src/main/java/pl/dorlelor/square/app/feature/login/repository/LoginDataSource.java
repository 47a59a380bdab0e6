/*
 * Declares two suspend-style login calls, each taking a DeviceCheckPassed value and a trailing
 * Continuation. The credential call takes a login and password. The confirmation call takes the
 * AwaitingConfirmation, an authorization code and its AuthorizationType.
 */
package pl.dorlelor.square.app.feature.login.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation;
import pl.dorlelor.square.app.feature.login.DeviceCheckPassed;
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType;

public interface LoginDataSource {

    Object confirmLogin(AwaitingConfirmation awaitingConfirmation, DeviceCheckPassed deviceCheckPassed, String authorizationCode, AuthorizationType authorizationType, Continuation continuation);

    Object loginWithCredentials(String login, String password, DeviceCheckPassed deviceCheckPassed, Continuation continuation);
}
