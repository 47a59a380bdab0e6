/*
 * Defines the management screen's two actions, activating a carried vehicle or cancelling. The
 * view model's createScreen turns each into a view action.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement

import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction

sealed class VehicleManagementEvent : HighwaysVehicleAction() {
    data class ActivateVehicle(
        val vehicle: VehicleBrowseResponseItem,
    ) : VehicleManagementEvent()
    object CancelEvent : VehicleManagementEvent()
}
