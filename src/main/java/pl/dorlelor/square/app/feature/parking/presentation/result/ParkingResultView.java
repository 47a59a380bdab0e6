/*
 * Declares a parking result view as a lifecycle owner that exposes the parking session task.
 */
package pl.dorlelor.square.app.feature.parking.presentation.result;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface ParkingResultView extends LifecycleOwner {
    GuardedTask getParkingSession();
}
