/*
 * Holds what the drawer renders: the time picker model, the ordered row list with nullable
 * entries, and the confirm button.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.timePicker.TimePickerModel

class ParkingTimePickerContent (
    val timePickerModel: TimePickerModel,
    val items: List<StateProvider?>,
    val confirmButton: Button,
)
