package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The large height of 80 is exactly twice the regular height of 40. The border width of 2 is
 * stored apart from both heights.
 */
internal object StyleOptionDimens {
    val height: Dp = 40.dp
    val borderWidth: Dp = 2.dp
    val largeHeight: Dp = 80.dp
    /** The fixed height of the attachment option row: the large option height. */
    val rowHeight: Dp = largeHeight
}
