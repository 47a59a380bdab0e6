/*
 * Contract for the profile settings screen: a header, a guarded content task and toState, which
 * maps a placeholder to a settings action; action presentation comes from the inherited interface.
 */
package pl.dorlelor.square.app.feature.user.profile.settings;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ProfileSettingsView extends LifecycleOwner, ActionPresentation {
   RichText getHeader();

   GuardedTask getContent();

   SettingsAction toState(Placeholder placeholder);
}
