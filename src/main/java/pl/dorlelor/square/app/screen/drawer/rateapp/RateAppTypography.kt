package pl.dorlelor.square.app.screen.drawer.rateapp

import androidx.compose.ui.unit.TextUnit
import pl.dorlelor.square.ui.AppTypography
import pl.dorlelor.square.ui.SegmentedTextStyle

// The theme's styles in the call form the rate-app drawer reads them by: the title in the title
// style (its line height too), the message in the body style.
internal fun AppTypography.titleStyle(): SegmentedTextStyle = titleStyle

internal fun AppTypography.emphasisStyle(): SegmentedTextStyle = titleStyle

internal fun AppTypography.bodyStyle(): SegmentedTextStyle = body

/** The line height of the style's plain segments. */
internal val SegmentedTextStyle.lineHeight: TextUnit
    get() = normal.lineHeight
