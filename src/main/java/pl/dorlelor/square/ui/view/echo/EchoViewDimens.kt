package pl.dorlelor.square.ui.view.echo

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the echo panel's expand/collapse handle. The handle is 40 dp (ExpandCollapseButton's
 * requiredSize); a drag of one handle size past an anchor settles the panel on the other one.
 */
internal object EchoViewDimens {
    val swipeThreshold: Dp = 40.dp
}
