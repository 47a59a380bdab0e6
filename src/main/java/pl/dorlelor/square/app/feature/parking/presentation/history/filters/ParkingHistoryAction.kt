/*
 * Reset and apply action items; the filters form uses ResetAction as its date range field's id.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.filters

import pl.dorlelor.square.app.action.ActionItem

sealed class ParkingHistoryAction : ActionItem {
    object ResetAction : ParkingHistoryAction()
    object ApplyAction : ParkingHistoryAction()
}
