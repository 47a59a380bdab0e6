/*
 * Contract for the BLIK settings screen: a lifecycle owner that also presents actions, exposes its
 * rich text and guarded task, and builds its navigation state from a placeholder.
 */
package pl.dorlelor.square.app.feature.blik.settings;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface BlikSettingsScreen extends LifecycleOwner, ActionPresentation {

    RichText getText();

    GuardedTask getGuardedTask();

    BlikSettingsNavigation createState(Placeholder placeholder);
}
