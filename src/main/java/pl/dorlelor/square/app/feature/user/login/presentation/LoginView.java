/*
 * Declares a view that builds a login result for a placeholder, exposes the login action, button
 * text and a PIN task, and hides progress.
 */
package pl.dorlelor.square.app.feature.user.login.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface LoginView extends LifecycleOwner {

    LoginResult createLoginState(Placeholder placeholder);

    LoginResult getLoginAction();

    RichText getLoginButton();

    GuardedTask getPinState();

    void hideProgress();
}
