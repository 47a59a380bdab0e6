/*
 * Actions attached to history list items: going back, or showing details for one parking history
 * item.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse

sealed class HistoryItemAction : ActionItem {

    object Back : HistoryItemAction()
    data class ShowDetails(val historyItem: ParkingHistoryResponse.ParkingHistoryItem) : HistoryItemAction()
}
