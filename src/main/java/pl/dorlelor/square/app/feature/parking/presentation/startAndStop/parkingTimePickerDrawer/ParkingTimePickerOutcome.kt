package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView

/**
 * Represents outcomes from the parking time picker drawer.
 */
sealed class ParkingTimePickerOutcome : CommonMarker {

    /**
     * Requests presenting [presentation] in drawer UI.
     */
    class Show(val presentation: DatePickerView) : ParkingTimePickerOutcome()

    /**
     * Fallback outcome for unhandled entities.
     */
    object Close : ParkingTimePickerOutcome()

    /**
     * Runs [action] as a guarded task.
     */
    class Apply(val action: GuardedTask) : ParkingTimePickerOutcome()

    companion object {
        /** [Show] under the argument name the time picker presenter hands its date picker by. */
        fun Show(viewModel: DatePickerView) = Show(presentation = viewModel)
    }
}
