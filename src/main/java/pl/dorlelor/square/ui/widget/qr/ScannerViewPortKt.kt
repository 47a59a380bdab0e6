/*
 * Draws a square scanner frame as eight strokes, two per corner, forming L-shaped brackets in the
 * theme's brand stroke colour. The Box is held to a 1:1 aspect ratio and the Canvas fills it. All
 * geometry is converted from dp to pixels inside the draw scope, and two local helpers shift line
 * positions so the strokes stay inside the canvas.
 */
package pl.dorlelor.square.ui.widget.qr

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme2

@Composable
internal fun ScannerViewPort() {
    val scannerColor = AppTheme2.colors.brands.stroke
    Box(
        modifier = Modifier.aspectRatio(1f)
    ) {
        Canvas(modifier = Modifier.matchParentSize()) {
            val cornerLength = 25.dp.toPx()
            val strokeWidth = 5.dp.toPx()

            val w = size.width
            val h = size.height
            // A stroke spreads equally on both sides of its path, so lines on an edge are moved by
            // half its width; at density 2 strokeWidth is 10px and offset is 5px.
            val offset = strokeWidth / 2

            // Moves an edge coordinate inwards by half the stroke so the line stays inside the bounds
            fun insetStart(value: Float) = if (value > 0f) value - offset else value + offset
            // Gives the start of an arm that ends at the far edge; for example, insetEnd(400f,
            // 50f) is 350f, so the top-right horizontal arm spans x 350 to 400.
            fun insetEnd(value: Float, delta: Float) = value - delta

            // The top-left corner is a vertical arm at x = offset running down cornerLength, then
            // a horizontal arm along y = offset.
            drawLine(
                color = scannerColor,
                start = Offset(insetStart(0f), 0f),
                end = Offset(insetStart(0f), cornerLength),
                strokeWidth = strokeWidth
            )

            drawLine(
                color = scannerColor,
                start = Offset(0f, insetStart(0f)),
                end = Offset(cornerLength, insetStart(0f)),
                strokeWidth = strokeWidth
            )

            // For the top-right corner, insetStart(w) gives w - offset, for example 395 for a
            // 400px canvas at density 2, which keeps the vertical stroke inside the right edge.
            drawLine(
                color = scannerColor,
                start = Offset(insetStart(w), 0f),
                end = Offset(insetStart(w), cornerLength),
                strokeWidth = strokeWidth
            )

            drawLine(
                color = scannerColor,
                start = Offset(insetEnd(w, cornerLength), insetStart(0f)),
                end = Offset(w, insetStart(0f)),
                strokeWidth = strokeWidth
            )

            // The bottom corners mirror the top ones, with vertical arms running up from h to h -
            // cornerLength and horizontal arms at y = h - offset.
            drawLine(
                color = scannerColor,
                start = Offset(insetStart(0f), h),
                end = Offset(insetStart(0f), insetEnd(h, cornerLength)),
                strokeWidth = strokeWidth
            )

            drawLine(
                color = scannerColor,
                start = Offset(cornerLength, insetStart(h)),
                end = Offset(0f, insetStart(h)),
                strokeWidth = strokeWidth
            )

            drawLine(
                color = scannerColor,
                start = Offset(insetStart(w), h),
                end = Offset(insetStart(w), insetEnd(h, cornerLength)),
                strokeWidth = strokeWidth
            )

            drawLine(
                color = scannerColor,
                start = Offset(insetEnd(w, cornerLength), insetStart(h)),
                end = Offset(w, insetStart(h)),
                strokeWidth = strokeWidth
            )
        }
    }
}
