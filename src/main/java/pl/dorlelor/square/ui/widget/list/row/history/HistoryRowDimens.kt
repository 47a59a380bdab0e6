package pl.dorlelor.square.ui.widget.list.row.history

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Singleton of fixed values. The row height of 40 is set once, when the class loads.
 */
internal object HistoryRowDimens {
    val height: Dp = 40.dp
}
