/*
 * Two item states for the parking view: idle and empty.
 */
package pl.dorlelor.square.app.feature.parking.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class ParkingState : ActionItem {
    object Idle : ParkingState()

    object Empty : ParkingState()
}
