/*
 * Contract for a lifecycle-bound view that exposes a LoginOrAliasSection navigator and RichText
 * state, and maps each Placeholder intent to a LoginOrAliasAction.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface LoginOrAliasPinChangeView extends LifecycleOwner {
    LoginOrAliasSection getNavigator();

    LoginOrAliasAction onEvent(Placeholder intent);

    RichText getState();
}
