/*
 * Declares the single factory method that turns a Placeholder into a VehicleListEffect.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList;

import pl.dorlelor.square.app.widget.Placeholder;

public interface VehicleListFactory {
    VehicleListEffect create(Placeholder vehicle);
}
