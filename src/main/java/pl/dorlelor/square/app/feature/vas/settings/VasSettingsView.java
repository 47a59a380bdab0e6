package pl.dorlelor.square.app.feature.vas.settings;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

/**
 * The VAS settings view has no header getter; it exposes content and a SettingsAction per
 * placeholder.
 */
public interface VasSettingsView extends LifecycleOwner, ActionPresentation {
   GuardedTask getContent();

   /** The content under the name the tickets settings presenter implements it by. */
   default GuardedTask content() {
      return getContent();
   }

   SettingsAction toState(Placeholder placeholder);
}
