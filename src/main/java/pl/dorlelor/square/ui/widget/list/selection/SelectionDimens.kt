package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Singleton holder. Its height of 13 is fixed once, when the class loads.
 */
internal object SelectionDimens {
    val height: Dp = 13.dp
}

/** Spacing of the selection rows' text beside the switch. */
internal object SelectionDefaults {
    val textVerticalPadding: Dp = 4.dp
}
