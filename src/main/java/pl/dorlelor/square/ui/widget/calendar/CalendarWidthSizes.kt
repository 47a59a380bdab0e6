package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The calendar width of 315 equals three cells of 105 each.
 */
object CalendarWidthSizes {
    val calendarWidth: Dp = 315.dp
}
