/*
 * Draws a full-width, horizontally padded box with a centered button whose icon turns half a turn
 * on every click. Each click flips a remembered flag, which drives the rotation animation, then
 * clears focus and finally runs the caller's callback. The button's enabled state follows the
 * model's isEnabled stream.
 */
package pl.dorlelor.square.ui.view.buttons

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.animation.easeInOutTween
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState

@Composable
fun SwapButton(
    modifier: Modifier = Modifier,
    key: Any? = null,
    swapButtonModel: TextAction,
    onClickListener: () -> Unit
) {

    // Because remember is keyed on key, a new key brings back a fresh false flag, and the icon
    // then animates back to -180 degrees.
    val isFlipped = remember(key) { mutableStateOf(false) }

    // The flag picks the target angle: false gives -180f and true gives 0f. Each toggle animates
    // the icon through 180 degrees with the eased tween instead of jumping.
    val angle by animateFloatAsState(
        targetValue = if (isFlipped.value) 0f else -180f,
        animationSpec = easeInOutTween()
    )

    val focusManager = LocalFocusManager.current
    // Collecting the model's stream recomposes the button whenever its enabled value changes.
    val isEnabled by swapButtonModel.isEnabled.collectAsState()

    Box(
        modifier = modifier
            .padding(horizontal = getPadding().medium.horizontal)
            .fillMaxWidth()
    ) {
        // The click toggles the flag first and then clears focus with force set to true, so the
        // focused element is cleared before onClickListener runs.
        PlainButton(
            modifier = Modifier
                .align(Alignment.Center),
            iconModifier = Modifier.rotate(angle),
            text = swapButtonModel.text,
            style = AppTheme.typography.button,
            color = Color.Unspecified,
            enabled = isEnabled,
            onClick = {
                isFlipped.value = !isFlipped.value
                focusManager.clearFocus(true)
                onClickListener()
            }
        )
    }
}
