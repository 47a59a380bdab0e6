package pl.dorlelor.square.ui.widget.moneybox

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The color and all four spacings are fixed once and shared through the single instance.
 */
internal object MoneyboxValues {
    val color = Color(4294243572L)
    val smallSpacing = 13.dp
    val mediumSpacing = 3.dp
    val largeSpacing = 20.dp
    val tinySpacing = 6.dp
}
