/*
 * Defines the sealed set of add-vehicle action items: Initial, Loading, Loaded, Failed and Empty,
 * each a singleton object.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

import pl.dorlelor.square.app.action.ActionItem

sealed class AddVehicleAction : ActionItem {

    object Initial : AddVehicleAction()
    object Loading : AddVehicleAction()
    object Loaded : AddVehicleAction()
    object Failed : AddVehicleAction()
    object Empty : AddVehicleAction()
}
