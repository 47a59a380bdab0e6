/*
 * Builds a tab outline of fixed width and height, starting at the origin, with only its top
 * corners rounded.
 */
package pl.dorlelor.square.ui.widget.tab

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

@Stable
@Immutable
/**
 * Shape with the top corners rounded at [cornerRadius]
 */
internal class SimpleTabShape(
    private val width: Dp,
    private val height: Dp,
    private val cornerRadius: Dp
) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The layout size is ignored. For example, width 80dp at density 2 gives 160px, however
        // wide the component is. The two radii round only the top-left and top-right corners.
        val roundRect = RoundRect(
            Rect(
                left = 0f,
                top = 0f,
                right = with(density) { width.toPx() },
                bottom = with(density) { height.toPx() }
            ),
            CornerRadius(with(density) { cornerRadius.toPx() }),
            CornerRadius(with(density) { cornerRadius.toPx() })
        )

        return Outline.Rounded(roundRect)
    }
}
