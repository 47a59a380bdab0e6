/*
 * Results the single picker reports: a chosen parking zone, nothing to pick, or a cancellation.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup

sealed class PickerState : ActionItem {
    class ZoneSelected(val zone: ParkingGroup.Zone) : PickerState()
    object Empty : PickerState()
    object Cancelled : PickerState()
}
