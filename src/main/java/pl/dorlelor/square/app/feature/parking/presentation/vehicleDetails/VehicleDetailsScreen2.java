package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * Screen contract for vehicle details.
 */
public interface VehicleDetailsScreen2 extends LifecycleOwner {
    VehicleDetailsEvent createPresenter(Placeholder host);

    RichText getSummaryWidget();

    GuardedTask getParkingSession();
}
