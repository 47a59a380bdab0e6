package pl.dorlelor.square.ui.widget.list.styleguide.timePicker

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object TimePickerValues {
    val wheelHeight: Dp = 180.dp
    val wheelWidth: Dp = 125.dp

    // The list is built once from the bounds 0 and 59. Every caller gets this same instance back.
    val minutesList = (0..59).toList().buildTimeItems()
}
