package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreenFactory;

/**
 * Exposes the management sections and, through HighwaysScreenFactory, createScreen.
 */
public interface HighwayVehicleManagementScreen extends HighwaysScreenFactory, LifecycleOwner {

    VehicleManagementSections getSections();

    /** Builds the sections that getSections gives (the view model builds them once). */
    VehicleManagementSections createSections();
}
