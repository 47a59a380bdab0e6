/*
 * Parking screen contract that owns a lifecycle and presents actions. It exposes a title state
 * holder, a guarded state task and toolbar text, and builds a ParkingAction from a placeholder.
 */
package pl.dorlelor.square.app.feature.parking.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ParkingScreen extends LifecycleOwner, ActionPresentation {

	StateHolder getTitle();

	public GuardedTask getState();

	RichText getToolbar();

	ParkingAction createScreen(Placeholder placeholder);
}
