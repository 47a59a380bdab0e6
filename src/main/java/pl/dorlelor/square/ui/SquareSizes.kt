package pl.dorlelor.square.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The fixed sizes ([Dimens]) under the name the table placeholders read them by. */
object SquareSizes {
    val lineHeight: Dp = Dimens.lineHeight
}

/**
 * The spacing steps the table placeholders read: each step's [Space.value] and its [Space.compact]
 * form, one step down (small 8 dp, compact 4 dp; large 24 dp, compact 16 dp).
 */
val squareMetrics: SquareMetrics = SquareMetrics

object SquareMetrics {
    val spaceSmall = Space(value = 8.dp, compact = 4.dp)
    val spaceLarge = Space(value = 24.dp, compact = 16.dp)

    class Space(val value: Dp, val compact: Dp)
}
