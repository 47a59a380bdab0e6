/*
 * Draws a line chart on a full-width Canvas from offsets used directly as canvas coordinates, then
 * may put a filled dot on the selected point. The composable converts the dot radius from dp to
 * pixels once, outside the draw block, and passes plain values to two private DrawScope helpers.
 * Lines are drawn first so the dot sits on top of them.
 */
package pl.dorlelor.square.ui.view.plot

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.dpToPx

@Composable
fun LinearPlot(
    chartPoints: List<Offset>,
    selectedPoint: Offset?,
    lineColor: Color,
    lineWidth: Float,
    pointRadius: Dp = 5.dp,
    pointColor: Color = AppTheme2.colors.primary
) {
    val pointRadiusPx = dpToPx(pointRadius)

    Canvas(modifier = Modifier.fillMaxWidth()) {
        drawChartLines(chartPoints, lineColor, lineWidth)
        // A null selectedPoint draws only the lines.
        selectedPoint?.let { drawPoint(it, pointRadiusPx, pointColor) }
    }
}

// Connects each pair of consecutive points with a line segment.
private fun DrawScope.drawChartLines(
    points: List<Offset>,
    color: Color,
    strokeWidth: Float
) {
    // Three points give two segments; an empty or single-point list draws nothing.
    points.zipWithNext().fastForEach { (start, end) ->
        drawLine(
            color = color,
            start = start,
            end = end,
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.cornerPathEffect(1f)
        )
    }
}

private fun DrawScope.drawPoint(center: Offset, radius: Float, color: Color) {
    drawCircle(
        color = color,
        radius = radius,
        center = center
    )
}
