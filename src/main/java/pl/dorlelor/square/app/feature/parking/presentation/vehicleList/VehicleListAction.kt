/*
 * Declares the events the vehicle list screen can raise, and VehicleListInteractionHandler turns
 * each one into a VehicleListEffect. RemoveVehicle carries the licence plate so the confirmation
 * prompt can show it, while ConfirmRemoveVehicle needs only the id for the deletion.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse

sealed class VehicleListAction : ActionItem {
  object DismissAction : VehicleListAction()
  object AddVehicle : VehicleListAction()
  data class RemoveVehicle(val vehicleId: String, val licensePlate: String): VehicleListAction()
  data class EditVehicle(val vehicle: VehicleResponse): VehicleListAction()
  data class SetVehicleAsDefault(val vehicle: VehicleResponse): VehicleListAction()
  data class ShowVehicleDetails(val vehicleId: String): VehicleListAction()
  /**
   * Raised by the remove dialog's positive button rather than by a list row, so a deletion always
   * passes through that dialog first.
   */
  data class ConfirmRemoveVehicle(val vehicleId: String): VehicleListAction()
  data class ShowVehicleOptions(val vehicle: VehicleResponse) : VehicleListAction()
}
