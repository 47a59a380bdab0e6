/*
 * Wraps one shortcut item's state together with Compose-observable animation values for its
 * offset, shadow width, alpha and placeholder highlight. The suspend methods drive the
 * Animatables, so they have to be called from a coroutine. The plain setters write MutableState
 * fields, which makes readers recompose when the values change.
 */
package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.animation.defaultAnimationSpec

data class ShortcutModelWrapper(
    val model: ShortcutsScreen.ShortcutItemState?,
    val type: MutableState<String>,
    // (-1, -1) marks an offset that has not been placed yet
    val offset: MutableState<Animatable<Offset, AnimationVector2D>> = mutableStateOf(
        Animatable(
            Offset(-1.0f, -1.0f),
            Offset.VectorConverter
        )
    ),
    val position: MutableState<Int> = mutableStateOf(1),
    val shadow: Animatable<Dp, AnimationVector1D> = Animatable(
        ShortcutDimens.borderWidth,
        Dp.VectorConverter
    ),
    val alpha: MutableState<Float> = mutableStateOf(1f),
    val isPlaceholderColored: MutableState<Boolean> = mutableStateOf(false),
    val showAsLoader: Boolean = false,
    val deleteClicked: (Placeholder) -> Unit = {}
) {
    // Grows the shadow from its current width to ShortcutDimens.padding using the shared default
    // spec; settleOffset snaps it back to the border width.
    suspend fun animateShadow() {
        shadow.animateTo(
            ShortcutDimens.padding,
            defaultAnimationSpec()
        )
    }

    suspend fun settleOffset() {
        shadow.snapTo(ShortcutDimens.borderWidth)
    }

    // Ends a running move at its target and lowers the shadow.
    suspend fun finishAnimation() {
        // Snapping to targetValue cancels any running animateTo, which leaves the item at its
        // destination instead of partway along.
        offset.value.snapTo(offset.value.targetValue)
        settleOffset()
    }

    // Clears the drop highlight once a drop is settled.
    fun commit() {
        isPlaceholderColored.value = false
    }

    fun showFully() {
        alpha.value = 1.0f
    }

    fun dim() {
        alpha.value = 0.5f
    }

    fun setPosition(value: Int) {
        position.value = value
    }

    // This is true after dim (alpha 0.5) and for any other alpha that is not exactly 1; showFully
    // resets it.
    fun isTransparent(): Boolean = alpha.value != 1.0f

    // Only x is compared with the -1 sentinel, so an offset snapped to x = -1 would read as not
    // yet placed.
    fun hasOffset(): Boolean =
        offset.value.value.x != -1f

    // False when there is no shortcut state (model is null).
    fun hasModel() = model != null

    // Returns the whole current animated Offset, with both x and y.
    val offsetX: Offset get() = offset.value.value
}
