/*
 * Builds a tab outline: a rectangle from `startX` to `endX` minus `endInset`, of fixed `height`,
 * with only its top corners rounded.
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
internal class RoundedTabShape(
    private val endX: Dp,
    private val height: Dp,
    private val cornerRadius: Dp,
    private val startX: Dp,
    private val endInset: Dp
) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The size passed in is ignored. The two CornerRadius arguments fill the top-left and
        // top-right slots, so the bottom corners stay square. For example, startX 8dp, endX 100dp
        // and endInset 4dp at density 2 give left 16px and right 192px.
        val roundRect = RoundRect(
            Rect(
                left = with(density) { startX.toPx() },
                top = 0f,
                right = with(density) { endX.toPx() } - with(density) { endInset.toPx() },
                bottom = with(density) { height.toPx() }
            ),
            CornerRadius(with(density) { cornerRadius.toPx() }),
            CornerRadius(with(density) { cornerRadius.toPx() })
        )

        return Outline.Rounded(roundRect)
    }
}
