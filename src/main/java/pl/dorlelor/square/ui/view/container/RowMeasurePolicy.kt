package pl.dorlelor.square.ui.view.container

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// Measures the icon first, then gives the content the remaining width and places the icon right after it.
internal object RowMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Dropping minWidth lets the icon keep its own width instead of being stretched.
        val icon = measurables[0].measure(constraints.copy(minWidth = 0))
        // Content width is fixed to what the icon leaves: maxWidth 300 and icon 40 give exactly
        // 260.
        val content = measurables[1].measure(
            constraints.copy(
                minWidth = constraints.maxWidth - icon.width,
                maxWidth = constraints.maxWidth - icon.width
            )
        )
        // Width always fills maxWidth. Height is that of the taller child, and both children sit
        // at y = 0.
        return layout(
            constraints.maxWidth,
            icon.height.coerceAtLeast(content.height),
            placementBlock = RowPlacementBlock(content = content, icon = icon),
        )
    }

    /**
     * The content is placed at x = 0, and the icon at the content's width.
     */
    internal class RowPlacementBlock(private val content: Placeable, private val icon: Placeable) :
        (Placeable.PlacementScope) -> Unit {
        override fun invoke(scope: Placeable.PlacementScope) {
            with(scope) {
                content.place(0, 0)
                icon.place(content.width, 0)
            }
        }
    }
}
