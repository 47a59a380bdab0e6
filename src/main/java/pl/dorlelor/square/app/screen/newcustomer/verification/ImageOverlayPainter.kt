/*
 * The painter fills its whole draw area with one colour, then draws the bitmap at 85% of the
 * area's height, keeping its aspect ratio, centred horizontally and 3 px above the bottom edge.
 * The bitmap is clipped to a rounded rectangle with the same bounds.
 */
package pl.dorlelor.square.app.screen.newcustomer.verification

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * Fills the whole area with [color] and draws [imageOverlay] horizontally centered near the bottom,
 * clipped to a rounded rectangle.
 */
class ImageOverlayPainter(
    private val color: Color,
    private val imageOverlay: ImageBitmap
) : Painter() {
    /**
     * With an unspecified intrinsic size, the painter takes whatever size its layout gives it.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        // Example: a 1000×1000 area and a 400×800 bitmap give a height of 850, a proportion of 0.5
        // and a width of 425.
        val desiredHeight = size.height * 0.85f
        val proportion = (imageOverlay.width / imageOverlay.height.toFloat())
        val desiredWidth = desiredHeight * proportion
        // Truncating to whole pixels keeps the clip bounds equal to the integer size the image is
        // drawn at.
        val size = Size(desiredWidth.toInt().toFloat(), desiredHeight.toInt().toFloat())
        // Continuing the example, x is 500 − 212.5 = 287.5, truncated to 287, and y is 1000 − 850
        // − 3 = 147.
        val topLeftX = ((this.size.width / 2) - desiredWidth / 2).toInt()

        val topLeftY = (this.size.height - desiredHeight - 3f).toInt()

        val widthFactor = desiredWidth / imageOverlay.width.toFloat()
        val heightFactor = desiredHeight / imageOverlay.height.toFloat()
        // The 16 dp radius is scaled by the drawn-to-bitmap ratio (425 / 400 = 1.0625 in the
        // example).
        val cornerSize = 16f.dp.toPx()
        val holeRect = RoundRect(
            rect = Rect(
                offset = Offset(topLeftX.toFloat(), topLeftY.toFloat()),
                size = size
            ),
            cornerRadius = CornerRadius(
                x = cornerSize * widthFactor,
                y = cornerSize * heightFactor
            )
        )
        val holePath = Path().apply { addRoundRect(holeRect) }

        drawRect(color = color, size = this.size)

        clipPath(path = holePath, clipOp = ClipOp.Intersect) {
            // Src replaces the fill colour under the image instead of blending over it.
            drawImage(
                image = imageOverlay,
                dstOffset = IntOffset(topLeftX, topLeftY),
                dstSize = IntSize(
                    size.width.toInt(),
                    size.height.toInt()
                ),
                blendMode = BlendMode.Src
            )
        }
    }
}
