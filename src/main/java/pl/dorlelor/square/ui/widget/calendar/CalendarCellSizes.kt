package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A day cell is 105 by 45, the same pair CalendarHeaderSizes uses.
 */
object CalendarCellSizes {
    val cellHeight: Dp = 45.dp
    val cellWidth: Dp = 105.dp
}
