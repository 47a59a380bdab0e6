/*
 * Draws a countdown ring: a full-circle track with a progress arc over it, coloured by status, and
 * the caller's content centred inside. Progress and status are collected as state, so each new
 * value redraws the ring.
 */
package pl.dorlelor.square.ui.view.circle

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import pl.dorlelor.square.app.widget.progress.CircleProgress
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.util.collectAsState

/**
 * A ring of CircleDefaults.size whose arc runs clockwise from the top by the share progressFlow
 * reports (0..1), coloured by its status, with the content centred inside.
 */
@Composable
fun TimerCircle(
    progressFlow: CircleProgress,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val progress = progressFlow.progress.collectAsState().value
    // The when has no else branch, so a new CircleProgressState must be given a colour here.
    val arcColor = when (progressFlow.status.collectAsState().value) {
        CircleProgress.CircleProgressState.ACTIVE -> AppTheme.colors.brand.uiPrimary
        CircleProgress.CircleProgressState.ENDING -> AppTheme.colors.error.ui200
        CircleProgress.CircleProgressState.EXPIRED -> AppTheme.colors.error.uiPrimary
    }
    val trackColor = AppTheme.colors.ui.ui200
    Box(modifier.size(CircleDefaults.size), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            val stroke = CircleDefaults.strokeWidth.toPx()
            // Insets the arc by half the stroke on each side so the stroke stays inside the
            // canvas; 300 dp with a 10 dp stroke gives a 290 dp arc starting at 5 dp.
            val arcSize = Size(size.width - stroke, size.height - stroke)
            val topLeft = Offset(stroke / 2, stroke / 2)
            drawArc(trackColor, 0f, 360f, false, topLeft, arcSize, style = Stroke(stroke))
            // -90 starts at the top. Progress is clamped, so 0.25 sweeps 90 degrees and values
            // above 1 draw the full ring.
            drawArc(arcColor, -90f, 360f * progress.coerceIn(0f, 1f), false, topLeft, arcSize,
                style = Stroke(stroke, cap = StrokeCap.Round))
        }
        content()
    }
}
