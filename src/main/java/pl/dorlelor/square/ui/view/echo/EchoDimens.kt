package pl.dorlelor.square.ui.view.echo

import androidx.compose.ui.unit.dp

object EchoDimens {
    /**
     * The minimum of 625 is 125 below the maximum of 750. Keep it the smaller of the two.
     */
    val minHeight = 625.dp
    val maxHeight = 750.dp
    val edgePadding = 40.dp

    /**
     * The top offset of 75 and the bottom padding of 60 sum to 135.
     */
    val topOffset = 75.dp
    val bottomPadding = 60.dp
}
