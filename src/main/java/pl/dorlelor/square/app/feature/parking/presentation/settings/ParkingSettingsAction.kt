/*
 * Actions of the deactivation screen: Refresh and Subscribe come from its two buttons, and Cancel
 * and Confirm key its two options.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings

import pl.dorlelor.square.app.action.ActionItem

sealed class ParkingSettingsAction : ActionItem {
    object Refresh : ParkingSettingsAction()
    object Subscribe : ParkingSettingsAction()
    object Cancel : ParkingSettingsAction()
    object Confirm : ParkingSettingsAction()
}
