/*
 * Contract for a lifecycle-bound settings edit screen; its members match the edit form screen one
 * for one, including the shared EditResult type.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface HighwaySettingsEditScreen extends LifecycleOwner {

    GuardedTask getTask();

    RichText getTitle();

    EditResult createResult(Placeholder placeholder);
}
