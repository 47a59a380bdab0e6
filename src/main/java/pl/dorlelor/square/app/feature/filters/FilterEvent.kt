/*
 * Three CommonMarker event kinds: one carrying a GuardedTask, a data-less reset singleton, and one
 * carrying a DatePickerView.
 */
package pl.dorlelor.square.app.feature.filters

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView

sealed class FilterEvent : CommonMarker {
    class ActionEvent(val action: GuardedTask) : FilterEvent()
    object ResetEvent : FilterEvent()
    class DatePickerEvent(val presentation: DatePickerView) : FilterEvent()
}
