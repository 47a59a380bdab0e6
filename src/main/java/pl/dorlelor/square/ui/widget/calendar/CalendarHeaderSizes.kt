package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The header size equals the cell size, 105 by 45, so change both together to keep them equal.
 */
object CalendarHeaderSizes {
    val headerHeight: Dp = 45.dp
    val headerWidth: Dp = 105.dp
}
