package pl.dorlelor.square.ui.widget.list.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object HeaderValues {
    /**
     * The maximum header icon size of 25.
     */
    val maxHeaderIconSize: Dp
        @Composable get() = 25.dp
}
