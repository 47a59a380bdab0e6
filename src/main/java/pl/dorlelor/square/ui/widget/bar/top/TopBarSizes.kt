package pl.dorlelor.square.ui.widget.bar.top

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Top bar height and padding are both 50. The 45 icon leaves 5 to spare within that height.
 */
internal object TopBarSizes {
    val topBarPadding: Dp = 50.dp
    val topBarHeight: Dp = 50.dp
    val topBarIconSize: Dp = 45.dp
}
