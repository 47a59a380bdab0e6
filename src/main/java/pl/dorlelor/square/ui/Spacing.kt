package pl.dorlelor.square.ui

import androidx.compose.ui.unit.dp

object Spacing {
    // Medium is twice small: 8 against 4.
    val mediumSpacing = 8.dp
    val medium = mediumSpacing
    val smallSpacing = 4.dp
    val cornerSpacing = 8.dp
    val cornerRadius = cornerSpacing
    /** The names the drawers' rounded top corners read: [corner] the small corner, [large] (and [l]) twice [medium]. */
    val corner = cornerSpacing
    val large = 16.dp
    val l = large
}
