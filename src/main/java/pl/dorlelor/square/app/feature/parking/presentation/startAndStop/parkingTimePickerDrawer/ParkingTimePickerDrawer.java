/*
 * Declares what the parking time picker drawer must provide: it builds its presenter in a
 * placeholder and exposes the picker content as its time picker state.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ParkingTimePickerDrawer extends LifecycleOwner {
    ParkingTimePickerOutcome createPresenter(Placeholder placeholder);

    ParkingTimePickerContent getTimePickerState();
}
