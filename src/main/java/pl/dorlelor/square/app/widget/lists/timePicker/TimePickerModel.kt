package pl.dorlelor.square.app.widget.lists.timePicker

import java.time.Instant
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Class represents a row layout with a time picker.
 *
 * @property maxDate End date to which the timer moves
 * @property minDate Start date from which the timer moves
 * @property selectedValue Currently set timer time
 * @property spacing layout spacing properties of the row
 */
class TimePickerModel(
    val minDate: StateHolder<kotlinx.datetime.LocalTime>,
    val maxDate: StateHolder<kotlinx.datetime.LocalTime>,
    val selectedValue: Observable,
    override val spacing: ListItemSpacing
) : StateProvider {

    /**
     * Returns the layout spacing. There is no default here, so every caller must choose the
     * spacing explicitly.
     */
}
