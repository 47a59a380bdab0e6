package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The weekday row height of 45 matches the cell height. Dividers are 1 thick.
 */
internal object CalendarGridSizes {
    val dividerThickness: Dp = 1.dp
    val weekdayRowHeight: Dp = 45.dp
}
