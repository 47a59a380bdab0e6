/*
 * Supplies checkbox colors, brushes and box opacity for each combination of enabled flag and
 * ToggleableState. Colors and enabled opacity animate with a tween: 300 ms toward Off and 600 ms
 * toward On or Indeterminate. Box brushes and disabled opacity switch at once. Every method treats
 * Indeterminate exactly like On.
 */
package pl.dorlelor.square.ui.view.selectable

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

class DefaultCheckboxColors(
    private val checkedCheckmarkColor: Color,
    private val uncheckedCheckmarkColor: Color,
    private val disabledCheckmarkColor: Color,
    private val checkedBoxColor: Brush,
    private val uncheckedBoxColor: Brush,
    private val disabledCheckedBoxColor: Brush,
    private val disabledUncheckedBoxColor: Brush,
    private val checkedBorderColor: Color,
    private val uncheckedBorderColor: Color,
    private val disabledBorderColor: Color,
) : SelectableColors {
    /**
     * Animated color of the checkmark for the given [enabled] flag and toggle [state].
     */
    @Composable
    override fun checkmarkColor(enabled: Boolean, state: ToggleableState): State<Color> {
        // Off always takes the unchecked color, even when disabled. Only a checked or
        // indeterminate mark distinguishes enabled from disabled.
        val target = if (state == ToggleableState.Off) {
            uncheckedCheckmarkColor
        } else if (enabled) {
            checkedCheckmarkColor
        } else {
            disabledCheckmarkColor
        }
        val duration = if (state == ToggleableState.Off) 300 else 600
        return animateColorAsState(target, tween(durationMillis = duration))
    }

    /**
     * Brush used for the checkbox's box for the given [enabled] flag and toggle [state].
     */
    @Composable
    override fun boxColor(enabled: Boolean, state: ToggleableState): Brush {
        // An enabled box takes the checked brush in every state. An enabled unchecked box gets its
        // unchecked look from boxOpacity dropping to 0, not from another brush.
        return if (enabled)
            checkedBoxColor
        else
            if (state == ToggleableState.Off)
                disabledUncheckedBoxColor
            else
                disabledCheckedBoxColor
    }

    /**
     * Opacity of the checkbox's box, animated while enabled.
     */
    @Composable
    override fun boxOpacity(enabled: Boolean, state: ToggleableState): State<Float> {
        // For example, enabled and Off gives 0, reached over 300 ms, while enabled and On gives 1
        // over 600 ms. Disabled gives 1 in every state.
        val target = if (enabled && state == ToggleableState.Off) 0f else 1f
        return if (enabled) {
            val duration = if (state == ToggleableState.Off) 300 else 600
            animateFloatAsState(target, tween(durationMillis = duration))
        } else {
            // rememberUpdatedState wraps the target without animating, so a disabled box jumps
            // straight to full opacity.
            rememberUpdatedState(target)
        }
    }

    /**
     * Animated color of the border stroke for the given [enabled] flag and toggle [state].
     */
    @Composable
    override fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> {
        // When disabled, the state is ignored, so a disabled border has one color whether on or
        // off.
        val target = if (enabled) {
            when (state) {
                ToggleableState.On, ToggleableState.Indeterminate -> checkedBorderColor
                ToggleableState.Off -> uncheckedBorderColor
            }
        } else {
            disabledBorderColor
        }
        val duration = if (state == ToggleableState.Off) 300 else 600
        return animateColorAsState(target, tween(durationMillis = duration))
    }

    /**
     * Brush used for the box of an unchecked checkbox.
     */
    @Composable
    override fun uncheckedBoxColor(): Brush = uncheckedBoxColor
}
