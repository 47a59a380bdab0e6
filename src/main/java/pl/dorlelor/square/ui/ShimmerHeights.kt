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

typealias PlaceholderSizes = ShimmerHeights

/**
 * The picker skeletons read the text line height through a function.
 */
object SkeletonDimens {
    fun lineHeight() = ShimmerHeights.lineHeight
}

/**
 * Shimmer heights under the names the transfer, basket and cheque skeletons read.
 */
object SkeletonSizes {
    val line = ShimmerHeights.textHeight
    val primaryLineHeight = ShimmerHeights.medium
    val secondaryLineHeight = ShimmerHeights.light
    val block = ShimmerHeights.card
}

/**
 * Shimmer sizes of an option row's skeleton: its image, text lines and detail.
 */
object ShimmerSize {
    val line = ShimmerHeights.textHeight
    val detail = ShimmerHeights.card
    val image = 40.dp
}

/**
 * Shimmer heights of the repayment progress skeleton: the bar and the amount blocks below it.
 */
object LoadingDimens {
    val barHeight = ShimmerHeights.thin
    val blockHeight = ShimmerHeights.medium
}

/**
 * Shimmer heights of the text input skeletons: the title line and the body line.
 */
object TextLineHeights {
    val title = ShimmerHeights.titleHeight
    val body = ShimmerHeights.lineHeight
}
