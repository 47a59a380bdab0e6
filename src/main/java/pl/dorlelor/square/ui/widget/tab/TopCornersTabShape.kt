/*
 * Traces one path that combines a tab with the box below it. The tab is `leftOffset` wide and
 * starts at x = `rightOffset`. The box starts at y = `topOffset` and fills the rest of the given
 * size. The path runs clockwise: up the tab's left side, across its rounded top, then along the
 * box's top, right side, bottom and left side, and back to where the tab starts.
 */
package pl.dorlelor.square.ui.widget.tab

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Tab of width [leftOffset] starting at x = [rightOffset], standing on top of a box
 * that starts at y = [topOffset]; all corners are rounded.
 */
@Stable
internal class TopCornersTabShape(
    private val cornerRadius: Dp,
    private val leftOffset: Dp,
    private val topOffset: Dp,
    private val rightOffset: Dp
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {

        val width = size.width
        val height = size.height

        // This value is the arc's diameter, because arcTo takes the bounding square of the full
        // circle. For example, cornerRadius 8dp at density 2 gives a 32px square and a 16px curve.
        val radius = with(density) { (cornerRadius * 2).toPx() }
        val leftOffsetPx = with(density) { leftOffset.toPx() }
        val topOffsetPx = with(density) { topOffset.toPx() }
        val rightOffsetPx = with(density) { rightOffset.toPx() }

        val path = Path().apply {
            moveTo(rightOffsetPx, topOffsetPx)
            lineTo(rightOffsetPx, topOffsetPx - radius)
            // The tab's top-left curve sits in the square at the very top, from x = rightOffsetPx.
            arcTo(Rect(rightOffsetPx, 0.0f, rightOffsetPx + radius, radius), 180f, 90f, false)
            lineTo(leftOffsetPx + rightOffsetPx - radius, 0.0f)
            arcTo(Rect(leftOffsetPx + rightOffsetPx - radius, 0.0f, leftOffsetPx + rightOffsetPx, radius + 0.0f), 270f, 90f, false)
            lineTo(leftOffsetPx + rightOffsetPx, topOffsetPx)

            // The path continues along the box's top edge to its top-right corner, using the
            // layout size rather than fixed dimensions.
            lineTo(width - radius, topOffsetPx)
            arcTo(Rect(width - radius, topOffsetPx, width, topOffsetPx + radius), 270f, 90f, false)
            lineTo(width, height - radius)
            arcTo(Rect(width - radius, height - radius, width, height), 0f, 90f, false)


            // The box's bottom edge ends in the rounded bottom-left corner.
            lineTo(radius, height)
            arcTo(Rect(0.0f, height - radius, radius, height), 90f, 90f, false)

            // When the tab starts at x = 0, its left side lines up with the box's left side, so no
            // top-left box corner is drawn.
            if (rightOffsetPx == 0f) {
                lineTo(0.0f, radius)
            } else {
                // Otherwise the box's top-left corner is rounded and the path returns to the tab's
                // starting point.
                lineTo(0.0f, topOffsetPx + radius)
                arcTo(Rect(0.0f, topOffsetPx, radius, topOffsetPx + radius), 180f, 90f, false)

                lineTo(rightOffsetPx, topOffsetPx)
            }
        }
        return Outline.Generic(path)
    }
}
