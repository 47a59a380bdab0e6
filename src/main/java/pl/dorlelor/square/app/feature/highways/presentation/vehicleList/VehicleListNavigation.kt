/*
 * Wraps the screen that a vehicle-list click opens into a HighwaysViewAction. The presenter's
 * createScreen builds one of these three for add, edit and manage clicks, each holding the new
 * screen's presentation built by the app component.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList

import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.HighwayAddVehicleScreen
import pl.dorlelor.square.app.feature.highways.presentation.editVehicle.HighwayEditVehicleScreen
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement.HighwayVehicleManagementScreen

sealed class VehicleListNavigation(
) : HighwaysViewAction() {

    class AddVehicleNavigation(val presentation: HighwayAddVehicleScreen) : VehicleListNavigation()

    class EditVehicleNavigation(val presentation: HighwayEditVehicleScreen) : VehicleListNavigation()

    class VehicleManagementNavigation(val presentation: HighwayVehicleManagementScreen) : VehicleListNavigation()
}
