package pl.dorlelor.square.app.nav.feature

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Measures the compact drawer content first; once it is taller than three quarters
 * of [threshold] (the screen height), the expanded content is used at full height instead.
 */
internal class DrawerMeasurePolicy(
    private val threshold: Dp,
    private val isExpanded: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Requires at least two children: index 0 is compact and index 1 is expanded.
        var placeable = measurables[0].measure(constraints)
        // With an 800dp screen the cut-off is 600dp, so 650dp compact content switches to
        // expanded. This state is written during measure.
        isExpanded.value = placeable.height.toDp() > threshold * 0.75f
        if (isExpanded.value) {
            placeable = measurables[1].measure(constraints)
        }
        val layoutHeight =
            if (isExpanded.value) {
                // The expanded variant takes all the height allowed.
                constraints.maxHeight
            } else {
                placeable.height
            }
        return layout(
            placeable.width,
            layoutHeight,
            placementBlock = DrawerPlacementBlock(placeable),
        )
    }
}
