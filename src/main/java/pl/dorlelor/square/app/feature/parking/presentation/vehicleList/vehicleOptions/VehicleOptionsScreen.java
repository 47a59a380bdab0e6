/*
 * A lifecycle-owning screen that also acts as a VehicleListFactory and exposes its options as a
 * ParkingVehicleOptionsModel.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList.vehicleOptions;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListFactory;

public interface VehicleOptionsScreen extends LifecycleOwner, VehicleListFactory {
    ParkingVehicleOptionsModel getOptions();
}
