package pl.dorlelor.square.ui.view.slider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Slider color source. Track and tick colors depend on both enabled and active; the two thumb
 * colors depend only on enabled.
 */
interface SliderColors {
    @Composable
    fun thumbInnerColor(enabled: Boolean): State<Color>

    @Composable
    fun thumbOuterColor(enabled: Boolean): State<Color>

    @Composable
    fun trackColor(enabled: Boolean, active: Boolean): State<Brush>

    @Composable
    fun tickColor(enabled: Boolean, active: Boolean): State<Color>
}
