/*
 * Lifecycle-bound screen contract that turns a Placeholder into a WelcomeScreenEvent and exposes a
 * header RichText and a WelcomeScreenModel next step; it has no strings task.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add.welcomescreen;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface WelcomeScreen extends LifecycleOwner {
    WelcomeScreenEvent createPresenter(Placeholder placeholder);

    RichText getHeader();

    WelcomeScreenModel getNextStep();
}
