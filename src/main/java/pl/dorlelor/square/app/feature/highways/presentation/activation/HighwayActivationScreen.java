/*
 * Contract for a lifecycle-bound activation screen that is also a highways activation view,
 * exposing a guarded task, a title and a placeholder-driven result factory.
 */
package pl.dorlelor.square.app.feature.highways.presentation.activation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface HighwayActivationScreen extends LifecycleOwner, HighwaysActivationView {

    GuardedTask getTask();

    RichText getTitle();

    ActivationResult createResult(Placeholder placeholder);
}
