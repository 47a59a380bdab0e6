package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * These hold the same 40 start and end sizes as CommonSize, but as a separate copy, so changing
 * one leaves the other unchanged.
 */
internal object StyleRowDimens {
    val endSize: Dp = 40.dp
    val startSize: Dp = 40.dp
}
