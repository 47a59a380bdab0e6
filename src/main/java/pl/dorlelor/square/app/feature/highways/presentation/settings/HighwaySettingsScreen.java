/*
 * Contract for a lifecycle-bound highway settings screen with a guarded task and title;
 * createSettings builds the SettingsAction type of the vas settings package, not the gift-card
 * one, for a placeholder.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface HighwaySettingsScreen extends LifecycleOwner {

    GuardedTask getTask();

    RichText getTitle();

    SettingsAction createSettings(Placeholder placeholder);
}
