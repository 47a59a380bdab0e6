/*
 * Shows a merchant image from a list-row model and, while the model's animate flow holds true,
 * slides it endlessly from the start of its box to the far edge. The image's width is measured
 * with onSizeChanged and stored in state. Once it is known, the travel distance is taken from the
 * box's max width. A LaunchedEffect keyed on model, visibility and distance then runs an infinite
 * linear tween on an Animatable offset. The offset is applied as translationX in the graphics
 * layer.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.row.ListRowImageTicketMerchantModel
import pl.dorlelor.square.ui.dpToPx
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Image


@Composable
fun ListRowImageTicketMerchantModel.Widget() {
    // The image row spans the full width, less the horizontal content padding on each side.
    SlideHorizontallyAnimationImage(
        model = this, modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = getPadding().dimens.contentPadding)
                .wrapContentHeight()
    )
}

@Composable
private fun SlideHorizontallyAnimationImage(
    model: ListRowImageTicketMerchantModel,
    modifier: Modifier
) {
    // Collects the model's animate flow as Compose state, so a new value recomposes this function
    // and restarts the keyed effect below.
    val isVisible by model.animate.collectAsState()
    // Keyed on model and isVisible, so a change to either creates a fresh Animatable at 0 and the
    // image snaps back to the start; while isVisible is false the offset stays at 0.
    val offset = remember(model, isVisible) { Animatable(0f) }
    // Null until the image has been measured once; it is not keyed, so it keeps its last width
    // when the model changes.
    var imageWidth by remember { mutableStateOf<Int?>(null) }

    BoxWithConstraints(
        modifier = modifier,
        content = {
            // Distance the image travels: box width minus the measured image width
            val end = imageWidth?.let { dpToPx(maxWidth) - it }

            LaunchedEffect(
                key1 = model,
                key2 = isVisible,
                key3 = end,
                block = {
                    if (isVisible) {
                        // With no measured width yet, nothing runs; because end is an effect key,
                        // the effect relaunches once it is known. If dpToPx(maxWidth) gives 360
                        // and the image is 120 wide, end is 240 and the image slides 0 to 240 over
                        // animationDurationMilliseconds, then jumps back to 0. animateTo with an
                        // infinite spec suspends until a key change cancels it.
                        end?.let { target ->
                            offset.animateTo(
                                target,
                                infiniteRepeatable(
                                    animation = tween(
                                        durationMillis = model.animationDurationMilliseconds,
                                        easing = LinearEasing
                                    ), repeatMode = RepeatMode.Restart
                                )
                            )
                        }
                    }
                }
            )

            val contentModifier = Modifier
                .height(30.dp)
                .onSizeChanged {
                    // A new width changes end, which cancels and relaunches the animation with the
                    // new target.
                    imageWidth = it.width
                }
                .graphicsLayer {
                    // The offset is read inside the graphicsLayer block, so each frame only
                    // redraws the layer instead of recomposing or re-laying out the image.
                    translationX = offset.value
                }

            Image(
                model.image,
                contentModifier,
                ContentScale.FillHeight
            )
        }
    )

}
