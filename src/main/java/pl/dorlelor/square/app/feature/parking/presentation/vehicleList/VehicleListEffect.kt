/*
 * Describes the single outcome the screen gets back for each action: do nothing, open a details or
 * options screen, show a dialog, or run a GuardedTask. VehicleListInteractionHandler.create
 * returns exactly one of these for every entity it receives.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen2
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.vehicleOptions.VehicleOptionsScreen

sealed class VehicleListEffect : CommonMarker {
  object NoEffect: VehicleListEffect()
  class ShowDetailsEffect(val presentation: VehicleDetailsScreen2): VehicleListEffect()
  /**
   * Holds the task without running it, so nothing reaches the repository until the receiver of
   * this effect executes the task.
   */
  class RunAction(val action: GuardedTask): VehicleListEffect()
  class ShowOptionsEffect(val parkingVehicleOptionsPresentation: VehicleOptionsScreen): VehicleListEffect()
  class ShowDialogEffect(val dialogModel: DialogPresentation): VehicleListEffect()
}
