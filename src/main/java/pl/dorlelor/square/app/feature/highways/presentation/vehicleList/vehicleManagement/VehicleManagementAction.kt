/*
 * Defines the single management view action, DismissAction, which createScreen returns for a
 * cancel.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement

import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction

sealed class VehicleManagementAction : HighwaysViewAction() {
    object DismissAction : VehicleManagementAction()
}
