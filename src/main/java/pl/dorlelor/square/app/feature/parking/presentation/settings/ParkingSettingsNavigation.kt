/*
 * Actions of the settings rows: Open is the activate button, Retry the deactivate button, Close
 * the account change and Dismiss the complaints entry.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings

import pl.dorlelor.square.app.action.ActionItem

sealed class ParkingSettingsNavigation : ActionItem {
    object Open : ParkingSettingsNavigation()
    object Close : ParkingSettingsNavigation()
    object Retry : ParkingSettingsNavigation()
    object Dismiss : ParkingSettingsNavigation()
}
