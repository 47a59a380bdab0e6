package pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

/**
 * View and interactions for encourage login screen.
 */
public interface EncourageLoginScreen extends LifecycleOwner {

    /**
     * Current model UI state.
     */
    LoginModel getLoginState();

    /**
     * Access to login event.
     */
    LoginState createPresenter(Placeholder placeholder);
}
