/*
 * Draws a horizontal rounded progress track with Compose Canvas and maps account saving states
 * onto it. linearAppProgress sizes a Box and passes it to Track. Track picks brushes per
 * ProgressState and either fills the whole width (DrawFull) or draws a background plus a partial
 * fill (DrawProgress). Fills shorter than the bar's thickness go through drawNotch. toTrackState
 * converts the account screen's saving states into ProgressState.
 */
package pl.dorlelor.square.ui.widget.progress

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlin.math.min

import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.toPx

/**
 * Fills the full width with one vertically centred bar; a corner radius of half the thickness
 * makes both ends semicircles.
 */
@Composable
private fun DrawFull(modifier: Modifier, height: Float, brush: Brush) {
    Canvas(modifier) {
        val end = Offset(size.width, center.y)
        drawRoundRect(
            brush = brush,
            topLeft = Offset(0f, (size.height - height) / 2),
            size = Size(end.x, height),
            cornerRadius = CornerRadius(height / 2),
        )
    }
}

@Composable
private fun DrawProgress(
    modifier: Modifier,
    height: Float,
    value: Float,
    progressBrush: Brush,
    backgroundBrush: Brush = ProgressValues.gradientBackground,
) {
    Canvas(modifier) {
        val start = Offset(0f, center.y)
        val end = Offset(size.width, center.y)
        val cornerRadius = height / 2
        drawRoundRect(
            brush = backgroundBrush,
            topLeft = Offset(0f, (size.height - height) / 2),
            size = Size(end.x, height),
            cornerRadius = CornerRadius(cornerRadius),
        )
        // Width 300 with value 0.5 gives 150; values above 1 are capped at the full 300.
        val progressX = start.x + (end.x - start.x) * min(value, 1f)
        if (value != 0f) {
            // A rounded bar needs a length of at least its thickness to fit both semicircular
            // ends. With height 12, a progressX of 150 draws a normal bar, while 6 takes the notch
            // path.
            if (progressX >= height) {
                drawRoundRect(
                    brush = progressBrush,
                    topLeft = Offset(0f, (size.height - height) / 2),
                    size = Size(progressX, height),
                    cornerRadius = CornerRadius(cornerRadius),
                )
            } else {
                // Too short for a rounded bar: draw only the clipped rounded start
                drawNotch(progressX, cornerRadius, height, progressBrush)
            }
        }
    }
}

@Composable
fun LinearAppLabelProgress(
    state: ProgressState,
    labelStart: RichText,
    labelEnd: RichText,
    modifier: Modifier = Modifier,
) {
    // The modifier reaches only the bar, not the column or the labels.
    Column {
        linearAppProgress(state, modifier)
        Spacer(Modifier.size(getPadding().vertical.small))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SegmentedText(labelStart, style = AppTheme2.typography.caption)
            // The weighted spacer pushes labelStart to the left edge and labelEnd to the right.
            Spacer(Modifier.weight(1f))
            SegmentedText(labelEnd, style = AppTheme2.typography.caption)
        }
    }
}

@Composable
fun linearAppProgress(
    state: ProgressState,
    modifier: Modifier = Modifier,
    height: Dp = ProgressValues.height,
    width: Dp = ProgressValues.width,
) {
    // The caller's modifier is applied inside the widthIn minimum.
    Box(Modifier.widthIn(min = width).then(modifier)) {
        Track(
            Modifier.align(Alignment.CenterStart).height(height).fillMaxWidth(),
            state,
            height.toPx(),
        )
    }
}

@Composable
private fun Track(modifier: Modifier, state: ProgressState, height: Float) {
    // Hidden and Success fill the whole width regardless of progress. Highlighted uses a 39%-alpha
    // copy of its fill colour as background. Any other state draws nothing.
    when (state) {
        is ProgressState.Hidden -> {
            DrawFull(modifier, height, ProgressValues.gradientDebt)
        }
        is ProgressState.Progress -> {
            // Zero shows only the background, so no status brush is chosen.
            if (state.value == 0f) {
                DrawFull(modifier, height, ProgressValues.gradientBackground)
            } else {
                val brush = when (state.status) {
                    ProgressModel.ProgressStatus.ACTIVE -> SolidColor(AppTheme2.colors.progress.primary)
                    ProgressModel.ProgressStatus.ENDING -> SolidColor(AppTheme2.colors.alert.secondary)
                }
                DrawProgress(modifier, height, state.value, brush)
            }
        }
        is ProgressState.Disabled -> {
            DrawProgress(modifier, height, state.value, ProgressValues.gradientDisabled)
        }
        is ProgressState.Success -> {
            DrawFull(modifier, height, SolidColor(AppTheme2.colors.success.uiStatus))
        }
        is ProgressState.Highlighted -> {
            DrawProgress(
                modifier,
                height,
                state.value,
                SolidColor(AppTheme2.colors.highlight.primary),
                SolidColor(AppTheme2.colors.highlight.primary.copy(alpha = 0.39f)),
            )
        }
        else -> {}
    }
}

/**
 * As DrawProgress calls it, centerY is half the bar height and radius is the full height; both
 * paths use y from 0 to radius, which matches the centred bars only when the canvas is that tall.
 * notchPath ends in a right semicircle reaching notchX/2 + centerY, and trackPath is the track's
 * rounded start. Intersecting them keeps the fill inside the curved left end; height 12 and notchX
 * 6 reach x = 9.
 */
fun DrawScope.drawNotch(notchX: Float, centerY: Float, radius: Float, brush: Brush) {
    val notchPath = Path().apply {
        moveTo(0f, 0f)
        lineTo(notchX / 4, 0f)
        // Starting at the top (270°), a 180° sweep traces the right semicircle down to y = 2 *
        // centerY.
        arcTo(Rect(Offset(notchX / 2, centerY), centerY), 270f, 180f, true)
        lineTo(0f, radius)
        lineTo(0f, 0f)
        close()
    }
    val trackPath = Path().apply {
        moveTo(centerY, 0f)
        lineTo(3 * radius, 0f)
        lineTo(3 * radius, radius)
        lineTo(centerY, radius)
        arcTo(Rect(Offset(centerY, radius / 2), centerY), 90f, 180f, true)
        close()
    }
    drawPath(Path.combine(PathOperation.Intersect, notchPath, trackPath), brush)
}

/**
 * NotStarted maps to a full Progress of 1, and Reached to Hidden, drawn in the debt gradient.
 * Unlisted states become Disabled at 0, which draws only the background.
 */
fun AccountScreenModel.SavingProgressModel.ProgressState.toTrackState(): ProgressState =
    when (this) {
        AccountScreenModel.SavingProgressModel.ProgressState.Reached -> ProgressState.Hidden
        is AccountScreenModel.SavingProgressModel.ProgressState.InProgress -> ProgressState.Progress(progressValue.toFloat())
        AccountScreenModel.SavingProgressModel.ProgressState.NotStarted -> ProgressState.Progress(1f)
        is AccountScreenModel.SavingProgressModel.ProgressState.Exceeded -> ProgressState.Success(progressValue.toFloat())
        else -> ProgressState.Disabled(0f)
    }
