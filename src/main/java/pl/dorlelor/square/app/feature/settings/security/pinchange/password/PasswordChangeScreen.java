/*
 * Contract for a lifecycle-bound password-change screen: it supplies header text and a guarded
 * settings task, and builds its action state from a placeholder.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.password;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PasswordChangeScreen extends LifecycleOwner {
    RichText header();
    GuardedTask settings();
    PasswordAction createState(Placeholder placeholder);
}
