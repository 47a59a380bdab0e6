package pl.dorlelor.square.ui.widget.card

import androidx.compose.ui.unit.dp

/**
 * Card corner radius is 30 and the border is 1 wide, shared through the single INSTANCE.
 */
object CardBorderSizes {
    val cardCornerRadius = 30.dp
    val cardBorderWidth = 1.dp
}
