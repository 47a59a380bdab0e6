package pl.dorlelor.square.ui.widget.list.styleguide.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Order is starting from the left side (Start) to the right side (End)
 */
internal object CommonSize {
    val endSize: Dp = 40.dp
    // Start and end are both 40, so the two sides match. Change both together to keep them
    // equal.
    val startSize: Dp = 40.dp
}
