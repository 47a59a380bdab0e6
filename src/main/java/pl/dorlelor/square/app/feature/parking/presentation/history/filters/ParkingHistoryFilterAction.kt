/*
 * Events for the parking history filter screen: run a guarded task, dismiss, or open a date
 * picker. The controller builds the date picker event from the form's current range.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.filters

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView

sealed class ParkingHistoryFilterAction : CommonMarker {
    class ActionFilterAction(val action: GuardedTask) : ParkingHistoryFilterAction()
    object DismissedAction : ParkingHistoryFilterAction()
    class DatePickerFilterAction(val presentation: DatePickerView) : ParkingHistoryFilterAction()
}
