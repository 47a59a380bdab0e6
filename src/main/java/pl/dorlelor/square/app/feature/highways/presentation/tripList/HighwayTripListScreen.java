/*
 * Contract for a lifecycle-bound trip list screen that exposes a guarded task and builds a
 * HighwaysViewAction from a placeholder, the type HighwaysScreenFactory also creates.
 */
package pl.dorlelor.square.app.feature.highways.presentation.tripList;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction;
import pl.dorlelor.square.app.widget.Placeholder;

public interface HighwayTripListScreen extends LifecycleOwner {

    GuardedTask getTask();

    HighwaysViewAction createAction(Placeholder placeholder);
}
