/*
 * Contract for the settings edit screen: a lifecycle owner exposing rich text and a guarded task,
 * building a SettingsEditState from a placeholder.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface BlikSettingsEditScreen extends LifecycleOwner {

    RichText getText();

    GuardedTask getGuardedTask();

    SettingsEditState createState(Placeholder placeholder);
}
