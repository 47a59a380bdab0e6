package pl.dorlelor.square.ui.widget.history

import androidx.compose.ui.unit.dp

/**
 * History item height is 58, shared through the single INSTANCE.
 */
internal object HistoryItemSizes {
    val historyItemHeight = 58.dp
}
