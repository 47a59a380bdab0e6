/*
 * Contract for a lifecycle-bound view that exposes RichText state, maps a Placeholder event to a
 * PasswordChangeAction and supplies a GuardedTask as its password source.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ChangeMobilePasswordView extends LifecycleOwner {

    RichText getState();

    PasswordChangeAction onEvent(Placeholder event);

    GuardedTask getPasswordSource();
}
