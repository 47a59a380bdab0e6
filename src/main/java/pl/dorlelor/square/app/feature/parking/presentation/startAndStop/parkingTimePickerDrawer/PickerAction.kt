/*
 * Identifies the drawer's three clickable elements: the day row, the confirm button and the
 * header.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import pl.dorlelor.square.app.action.ActionItem

sealed class PickerAction : ActionItem {

    object DatePickerAction : PickerAction()

    object ButtonAction : PickerAction()

    object HeaderAction : PickerAction()

}
