/*
 * Two actions the vehicle details button can carry: add a vehicle, or edit one by id.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import pl.dorlelor.square.app.action.ActionItem

sealed class VehicleDetailsAction : ActionItem {
    object AddVehicle : VehicleDetailsAction()
    data class EditVehicle(val idVehicle: String) : VehicleDetailsAction()
}
