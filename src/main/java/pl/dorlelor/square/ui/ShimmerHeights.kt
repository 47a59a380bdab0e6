package pl.dorlelor.square.ui

import androidx.compose.ui.unit.dp

/**
 * Heights of the shimmer bars that stand in for text while content loads, one per kind of line.
 */
object ShimmerHeights {
    val thin = 8.dp
    val light = 12.dp
    val textHeight = 14.dp
    val captionDescription = 14.dp
    val medium = 16.dp
    val lineHeight = 16.dp
    val subtitleHeight = 16.dp
    val bold = 20.dp
    val titleHeight = 20.dp
    val card = 24.dp
}

typealias ShimmerDefaults = ShimmerHeights

typealias ShimmerSizes = ShimmerHeights
