/*
 * Contract for a lifecycle-bound start-screen settings screen: it supplies header text and a
 * guarded settings task, and builds its result state from a placeholder.
 */
package pl.dorlelor.square.app.feature.settings.startscreen;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface StartScreenSettingsScreen extends LifecycleOwner {
    RichText header();
    GuardedTask settings();
    StartScreenResult createState(Placeholder placeholder);
}
