package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.dp

/**
 * Fixed sizes the screens and skeletons share. Line heights match the 16dp body text line, paddings
 * and corners come from PaddingTokens and Spacing.
 */
object Dimens {
    val baseUnit = Spacing.smallSpacing
    val lineHeight = 16.dp
    val textLineHeight = lineHeight
    val textHeight = lineHeight
    val shimmerLineSize = 12.dp
    val shimmerLineHeight = shimmerLineSize
    val buttonHeight = 48.dp
    val fieldHeight = 56.dp
    val ticketShapeOffset = 8.dp
    val mediumSpacing = Spacing.mediumSpacing
    val paddingMedium = PaddingTokens.paddingMedium
    val paddingLarge = PaddingTokens.paddingLarge
    val paddingXLarge = PaddingTokens.paddingXLarge
    val cornerRadius = Spacing.cornerRadius
}

object Dimensions {
    val lineHeight = Dimens.lineHeight
    val textLineHeight = Dimens.textLineHeight
    val shimmerLineHeight = Dimens.shimmerLineHeight
    val cornerRadius = Dimens.cornerRadius
    val drawerCornerRadius = 16.dp
}

object Sizes {
    val lineHeight = Dimens.lineHeight
    val shimmerHeight = Dimens.shimmerLineSize
    val regular = 16.dp
    val large = 24.dp
    val iconSize = 24.dp
    val textSize = 16.dp
}

object Corners {
    val radius = Spacing.cornerRadius
    val large = 16.dp

    fun radius() = radius
}

object Theme {
    val padding = DimensionGroup

    @Composable
    @ReadOnlyComposable
    fun dimensions(): AppPaddings = getPadding()

    /** The app's text styles ([AppTheme.typography]) under the name the last transactions' show-more link reads. */
    val textStyles: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.typography
}

/** [Dimens] under the name the parking service status screen reads it by. */
typealias ComponentSizes = Dimens

/** [Dimens] under the name the switch row skeleton reads it by. */
typealias AppDimens = Dimens

/** [Dimens] under the name the currency exchange buy/sell skeleton reads it by. */
typealias SizeTokens = Dimens

/** [Dimens] under the name the payment basket list reads it by. */
typealias AppSizes = Dimens

/** [MaxLinesOption] under the names the notification photo rows and the text-in-circle rows read it by. */
typealias LineLimit = MaxLinesOption

typealias TextLineLimit = MaxLinesOption

/** The cards' corner radius ([Corners.radius]) under the name the notification photo rows read it by. */
object AppShapes {
    val cornerRadius = Corners.radius
}
