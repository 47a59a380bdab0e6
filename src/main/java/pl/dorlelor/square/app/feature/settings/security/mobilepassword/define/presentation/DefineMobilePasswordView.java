/*
 * Contract for a lifecycle-bound view that exposes RichText state, a PasswordDefineSections
 * navigator and a ReadOnlyStateHolder from getAction, and turns a Placeholder intent into a
 * PasswordDefineResult.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface DefineMobilePasswordView extends LifecycleOwner {
    RichText getState();

    PasswordDefineSections getNavigator();

    ReadOnlyStateHolder getAction();

    PasswordDefineResult onEvent(Placeholder intent);

}
