package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This is the only public holder among these dimens classes, so code outside the package can read
 * its values.
 */
object InputDimens {
    val borderWidth: Dp = 1.dp
    // Top and bottom padding add up to 4 + 4 = 8, which leaves 27 of the 35 field height.
    val fieldHeight: Dp = 35.dp
    val paddingBottom: Dp = 4.dp
    // Padding is symmetric: start and end are both 5, and top and bottom are both 4.
    val paddingStart: Dp = 5.dp
    val paddingTop: Dp = 4.dp
    val labelStart: Dp = 25.dp
    val labelEnd: Dp = 25.dp
    val width: Dp = 295.dp
    val paddingEnd: Dp = 5.dp
    // The masked password's cells: ten cells and nine gaps fill the 295 width (10 * 25 + 9 * 5).
    val minCellSize: Dp = 25.dp
    val maxCellSize: Dp = 5.dp
    val dotSize: Dp = 8.dp
    /** The icon at an input's end (the BLIK input's mark): the package's input icon size. */
    val iconSize: Dp = InputIconDimens.size
}
