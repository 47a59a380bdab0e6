/*
 * Renders a two-sided card inside an overlay that turns about its vertical axis. A flip callback
 * is handed to both faces, so either face can trigger a turn. The callback toggles the face state
 * and animates a rotation value. That value both tilts the container and decides which face is
 * drawn.
 */
package pl.dorlelor.square.ui.widget.card

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import kotlinx.coroutines.launch
import pl.dorlelor.square.ui.InOverlay

@Composable
private fun CreateCard(
    degrees: Float,
    cardFront: @Composable () -> Unit,
    cardRear: @Composable () -> Unit
) {
    // Faces swap at -90 degrees, where the card stands edge-on, so the change is hidden; any angle
    // below -90 draws the rear.
    if (degrees >= -90) {
        cardFront()
    } else {
        // The rear face is turned back so it reads correctly once the card has flipped over.
        Box(modifier = Modifier.graphicsLayer { rotationY = -180f }) {
            cardRear()
        }
    }
}

@Composable
fun FlippableCard(
    cardFront: @Composable (onCardFlipListener: () -> Unit) -> Unit,
    cardRear: @Composable (onCardFlipListener: () -> Unit) -> Unit
) {
    InOverlay(branded = false) {
        var cardFace by remember { mutableStateOf(CardFace.Front) }
        val scope = rememberCoroutineScope()
        // Starting at the initial face's angle means nothing animates on first composition.
        val rotation = remember { Animatable(cardFace.degrees) }
        // The face state changes first, then the animation heads to that face's angle; a second
        // call mid-turn starts a new animateTo, which cancels the running one and continues from
        // the current angle.
        val flip: () -> Unit = {
            cardFace = cardFace.flip()
            scope.launch { rotation.animateTo(cardFace.degrees) }
        }
        Box(
            modifier = Modifier.graphicsLayer {
                rotationY = rotation.value
                cameraDistance = 100f
            }
        ) {
            CreateCard(
                rotation.value,
                { cardFront(flip) },
                { cardRear(flip) },
            )
        }
    }
}
