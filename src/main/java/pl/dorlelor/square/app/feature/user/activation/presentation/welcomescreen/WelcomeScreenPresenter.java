/*
 * Declares a presenter that exposes the welcome screen model and opens that screen for a
 * placeholder, returning a route.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface WelcomeScreenPresenter extends LifecycleOwner {

    ProfileActivationWelcomeScreenModel getWelcomeState();

    WelcomeScreenRoute openWelcomeScreen(Placeholder placeholder);
}
