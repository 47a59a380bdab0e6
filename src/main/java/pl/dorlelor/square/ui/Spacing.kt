package pl.dorlelor.square.ui

import androidx.compose.ui.unit.dp

object Spacing {
    // Medium is twice small: 8 against 4.
    val mediumSpacing = 8.dp
    val medium = mediumSpacing
    val smallSpacing = 4.dp
    val cornerSpacing = 8.dp
    val cornerRadius = cornerSpacing
}
