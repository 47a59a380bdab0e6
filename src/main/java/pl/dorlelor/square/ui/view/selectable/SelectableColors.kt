package pl.dorlelor.square.ui.view.selectable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * Color source for selectable controls, looked up by the enabled flag and ToggleableState.
 * boxColor returns a Brush, and uncheckedBoxColor does not depend on state.
 */
interface SelectableColors {
    @Composable
    fun checkmarkColor(enabled: Boolean, state: ToggleableState): State<Color>

    @Composable
    fun boxColor(enabled: Boolean, state: ToggleableState): Brush

    @Composable
    fun boxOpacity(enabled: Boolean, state: ToggleableState): State<Float>

    @Composable
    fun borderColor(enabled: Boolean, state: ToggleableState): State<Color>

    @Composable
    fun uncheckedBoxColor(): Brush
}
