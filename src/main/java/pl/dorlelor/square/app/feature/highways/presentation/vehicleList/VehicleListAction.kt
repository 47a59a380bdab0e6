/*
 * Lists the clicks the vehicle list screen can raise: adding a vehicle, opening the trip list, and
 * editing or managing one vehicle, the last two carrying it.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList

import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction

sealed class VehicleListAction : HighwaysVehicleAction() {

    object AddVehicleAction : VehicleListAction()

    data class ManageVehicle(val vehicle: VehicleBrowseResponseItem) : VehicleListAction()

    object NavigateTripListAction : VehicleListAction()

    data class EditVehicle(val vehicle: VehicleBrowseResponseItem) : VehicleListAction()
}
