/*
 * Combines the vehicle list factory with action presentation and lifecycle ownership, and adds
 * accessors for a guarded UI state task and a rich-text widget.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface VehicleListScreen extends VehicleListFactory, ActionPresentation, LifecycleOwner {
    GuardedTask getUiState();

    RichText getWidget();
}
