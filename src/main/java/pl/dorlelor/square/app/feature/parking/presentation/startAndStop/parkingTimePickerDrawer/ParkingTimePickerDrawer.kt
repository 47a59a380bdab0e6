/*
 * Contract for the parking time picker drawer: it exposes its ParkingTimePickerContent as
 * timePickerState, and its placeholder-built presenter yields a ParkingTimePickerOutcome.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder

interface ParkingTimePickerDrawer : LifecycleOwner {
    fun createPresenter(placeholder: Placeholder): ParkingTimePickerOutcome

    val timePickerState: ParkingTimePickerContent
}
