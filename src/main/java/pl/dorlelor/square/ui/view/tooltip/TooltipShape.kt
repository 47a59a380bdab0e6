/*
 * Builds the tooltip outline as a single clockwise path. It starts at the top-left corner, runs
 * across the top edge, down the right side, back along the bottom and up the left side, with a
 * rounded arc at each corner. The 10dp arrow is taken out of the shape's own height. With the
 * arrow on top, the body spans from 10dp down to the full height; with the arrow at the bottom, it
 * spans from 0 to the height minus 10dp. Where the arrow sits horizontally depends on the
 * constructor's width, not on the measured size.
 */
package pl.dorlelor.square.ui.view.tooltip

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Rounded box with a small arrow placed 20dp left of [width], pointing up,
 * or pointing down when [arrowAtBottom] is set.
 */
class TooltipShape(
    private val cornerRadius: Dp,
    private val width: Float,
    private val arrowAtBottom: Boolean
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val boxWidth = size.width
        val boxHeight = size.height

        val cornerRadiusPx = with(density) { cornerRadius.toPx() }
        val arrowHalfWidthPx = with(density) { 8.dp.toPx() }
        val arrowHeightPx = with(density) { 10.dp.toPx() }
        val arrowRoundPx = with(density) { 2.dp.toPx() }
        val arrowRightOffsetPx = with(density) { 20.dp.toPx() }

        // Tip x at density 1 with width 300: 300 - 20 = 280, so the arrow base spans 272 to 288.
        // It stays on the straight edge only while this span lies between cornerRadius and
        // boxWidth - cornerRadius.
        val arrowX = width - arrowRightOffsetPx

        return Outline.Generic(
            Path().apply {
                // This is the y of the body's top edge; the corner arcs and the left edge all
                // depend on it.
                val arrowTopY = if (!arrowAtBottom) arrowHeightPx else 0f
                moveTo(cornerRadiusPx, arrowTopY)
                if (!arrowAtBottom) {
                    lineTo(arrowX - arrowHalfWidthPx, arrowHeightPx)
                    lineTo(arrowX - arrowRoundPx, arrowRoundPx)
                    // Control point (arrowX, 0) between (arrowX-2, 2) and (arrowX+2, 2) rounds the
                    // tip, whose peak ends up at y = 0.25·2 + 0.5·0 + 0.25·2 = 1dp rather than a
                    // sharp point.
                    quadraticBezierTo(
                        x1 = arrowX,
                        y1 = 0f,
                        x2 = arrowX + arrowRoundPx,
                        y2 = arrowRoundPx
                    )
                    lineTo(arrowX + arrowHalfWidthPx, arrowHeightPx)
                } else lineTo(boxWidth - cornerRadiusPx, 0f)
                // With forceMoveTo false, arcTo draws a straight segment from the current point to
                // the arc start, which closes the gap after the arrow. Angles grow clockwise
                // because y points down, so 270 to 360 turns from the top edge onto the right
                // side.
                arcTo(
                    rect = Rect(
                        center = Offset(
                            x = boxWidth - cornerRadiusPx,
                            y = arrowTopY + cornerRadiusPx
                        ),
                        radius = cornerRadiusPx
                    ),
                    startAngleDegrees = 270f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                // This is the y of the body's bottom edge, raised by the arrow height when the
                // arrow points down.
                val arrowBottomY = if (arrowAtBottom) boxHeight - arrowHeightPx else boxHeight
                lineTo(boxWidth, arrowBottomY - cornerRadiusPx)

                arcTo(
                    rect = Rect(
                        center = Offset(
                            x = boxWidth - cornerRadiusPx,
                            y = arrowBottomY - cornerRadiusPx
                        ),
                        radius = cornerRadiusPx
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                // This mirrors the top arrow, traced from right to left because the path runs
                // clockwise along the bottom.
                if (arrowAtBottom) {
                    lineTo(arrowX + arrowHalfWidthPx, arrowBottomY)
                    lineTo(arrowX + arrowRoundPx, arrowBottomY + arrowHeightPx - arrowRoundPx)
                    quadraticBezierTo(
                        x1 = arrowX,
                        y1 = arrowBottomY + arrowHeightPx,
                        x2 = arrowX - arrowRoundPx,
                        y2 = arrowBottomY + arrowHeightPx - arrowRoundPx
                    )
                    lineTo(arrowX - arrowHalfWidthPx, arrowBottomY)
                } else lineTo(cornerRadiusPx, arrowBottomY)
                arcTo(
                    rect = Rect(
                        center = Offset(
                            x = cornerRadiusPx,
                            y = arrowBottomY - cornerRadiusPx
                        ),
                        radius = cornerRadiusPx
                    ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                // The left edge rises to the top-left arc, which ends back at the starting point
                // (cornerRadiusPx, arrowTopY).
                lineTo(0f, arrowTopY + cornerRadiusPx)
                arcTo(
                    rect = Rect(
                        center = Offset(
                            x = cornerRadiusPx,
                            y = arrowTopY + cornerRadiusPx
                        ),
                        radius = cornerRadiusPx
                    ),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
            }
        )
    }
}
