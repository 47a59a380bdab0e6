package pl.dorlelor.square.ui.widget.row

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Singleton holding the fixed row height; the private constructor leaves INSTANCE as the only
 * copy.
 */
internal object RowDimens {
    val rowHeight: Dp = 40.dp
}
