package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Nav buttons are square at 45, which matches the calendar cell height.
 */
object CalendarNavSizes {
    val navButtonSize: Dp = 45.dp
}
