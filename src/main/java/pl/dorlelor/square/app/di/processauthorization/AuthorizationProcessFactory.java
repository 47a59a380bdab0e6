/*
 * Single-method contract: validate takes any Object and returns a ValidationResult.
 */
package pl.dorlelor.square.app.di.processauthorization;

import pl.dorlelor.square.app.common.domain.ConfirmationResult;
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationScreen;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter;

public interface AuthorizationProcessFactory {

    AuthorizationScreen createRouter(ConfirmationResult.PendingConfirmation pendingProcess, ProcessResultActionHandler resultActionHandler);
    ProcessResultPresenter createPresenter(ConfirmationResult.CompletedResult result, ProcessResultActionHandler resultActionHandler);
}
