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
        val placeable1 = measurables[0].measure(constraints.copy(minWidth = 0))
        // Content width is fixed to what the icon leaves: maxWidth 300 and icon 40 give exactly
        // 260.
        val placeable2 = measurables[1].measure(
            constraints.copy(
                minWidth = constraints.maxWidth - placeable1.width,
                maxWidth = constraints.maxWidth - placeable1.width
            )
        )
        // Width always fills maxWidth. Height is that of the taller child, and both children sit
        // at y = 0.
        return layout(
            constraints.maxWidth,
            placeable1.height.coerceAtLeast(placeable2.height),
            placementBlock = RowPlacementBlock(placeable1 = placeable2, placeable2 = placeable1),
        )
    }

    /**
     * Here placeable1 is the content, placed at x = 0, and placeable2 is the icon, placed at the
     * content's width.
     */
    internal class RowPlacementBlock(private val placeable1: Placeable, private val placeable2: Placeable) :
        (Placeable.PlacementScope) -> Unit {
        override fun invoke(scope: Placeable.PlacementScope) {
            with(scope) {
                placeable1.place(0, 0)
                placeable2.place(placeable1.width, 0)
            }
        }
    }
}
