package pl.dorlelor.square.ui.view.buttons

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Measures of a radio button's row that the label beside the button follows. */
object RadioButtonDimensions {
    /** Moves the label's first line down to the middle of the 45 dp radio button. */
    val labelTopPadding: Dp = 12.dp
}
