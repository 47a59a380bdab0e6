package pl.dorlelor.square.app.feature.highways.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem

/**
 * RemoveVehicle only opens the confirmation dialog, and ConfirmRemoveVehicle performs the
 * deletion.
 */
abstract class HighwaysVehicleAction : ActionItem {

    data class RemoveVehicle(val vehicle: VehicleBrowseResponseItem) : HighwaysVehicleAction()

    data class ConfirmRemoveVehicle(val vehicle: VehicleBrowseResponseItem) : HighwaysVehicleAction()

    companion object {
        /** The remove click under the argument name the edit screen passes the vehicle by. */
        fun RemoveVehicle(item: VehicleBrowseResponseItem) = RemoveVehicle(vehicle = item)
    }
}
