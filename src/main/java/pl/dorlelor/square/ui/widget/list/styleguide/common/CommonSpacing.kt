package pl.dorlelor.square.ui.widget.list.styleguide.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Start and end spacing are both 24, so content is inset the same on each side. The divider height
 * of 2 is set on its own.
 */
internal object CommonSpacing {
    val endSpacing: Dp = 24.dp
    val startSpacing: Dp = 24.dp
    val dividerHeight: Dp = 2.dp
}
