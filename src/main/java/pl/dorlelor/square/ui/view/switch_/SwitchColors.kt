package pl.dorlelor.square.ui.view.switch_

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Switch color source. Thumb and track depend on enabled and checked; the border depends only on
 * enabled.
 */
interface SwitchColors {
    @Composable
    fun trackColor(enabled: Boolean, checked: Boolean): State<Color>

    @Composable
    fun thumbColor(enabled: Boolean, checked: Boolean): State<Color>

    @Composable
    fun borderColor(enabled: Boolean): State<Color>
}
