/*
 * Shrinks a Dp when the font scale is above 1, by an amount set by the aggression level.
 */
package pl.dorlelor.square.ui.view

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal fun Dp.clampedDp(
    density: Density,
    mode: AggressionLevel = AggressionLevel.Normal,
): Dp {
    var clampedDp = this

    if (density.fontScale > 1f) {
        clampedDp = when (mode) {
            AggressionLevel.Normal -> this - 5.dp
            AggressionLevel.Aggresive -> this - 8.dp
            AggressionLevel.Max -> this - 16.dp
        }
    }

    // For example, 4.dp at Max gives -12.dp, which is clamped to 0.dp.
    return clampedDp.coerceAtLeast(0.dp)
}
