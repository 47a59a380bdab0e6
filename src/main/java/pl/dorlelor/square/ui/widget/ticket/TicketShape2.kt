package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * The ticket outline; height is the top section's height in pixels, where the side holes sit.
 */
class TicketShape(private val height: Int) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Generic outline because the side holes make the shape concave, so no rectangle or
        // rounded-rectangle outline can express it.
        return Outline.Generic(
            outlinePath(
                size,
                ticketParams(density, height.toFloat())
            )
        )
    }
}
