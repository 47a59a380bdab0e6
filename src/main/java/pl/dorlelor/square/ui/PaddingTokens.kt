package pl.dorlelor.square.ui

import androidx.compose.ui.unit.dp

object PaddingTokens {
    // The values rise by 8 each step (16, 24, 32), so large is 1.5 times medium.
    val paddingMedium = 16.dp
    val paddingLarge = 24.dp
    val paddingXLarge = 32.dp

    // Sizes the loading placeholders take for the text they stand in for.
    val smallPadding = 8.dp
    val paddingRegular = 12.dp
    val extraSpacing = 4.dp
    val textHeight = 14.dp
    val labelLineHeight = 16.dp
    val bodyLineHeight = 18.dp
    val paragraphLineHeight = 18.dp
    val bigTextHeight = 20.dp
    val titleLineHeight = 25.dp
    val skeletonHeight = 40.dp
}
