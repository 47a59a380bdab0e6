package pl.dorlelor.square.ui

import androidx.compose.ui.unit.dp

object PaddingTokens {
    // The values rise by 8 each step (16, 24, 32), so large is 1.5 times medium.
    val paddingMedium = 16.dp
    val paddingLarge = 24.dp
    val paddingXLarge = 32.dp
}
