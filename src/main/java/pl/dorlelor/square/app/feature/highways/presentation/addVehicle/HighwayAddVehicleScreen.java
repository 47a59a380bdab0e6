/*
 * Contract for the add-vehicle screen: it is lifecycle-bound and presents actions, and it exposes
 * a guarded task, a rich-text title and a factory building an AddVehicleResult from a placeholder.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface HighwayAddVehicleScreen extends ActionPresentation, LifecycleOwner {

    GuardedTask getTask();

    RichText getTitle();

    AddVehicleResult createResult(Placeholder placeholder);
}
