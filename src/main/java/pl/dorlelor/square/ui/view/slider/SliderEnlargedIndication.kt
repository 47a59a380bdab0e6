package pl.dorlelor.square.ui.view.slider

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

/**
 * Draws an enlarged thumb over the content, only while the interaction source reports a press or a
 * drag.
 */
class SliderEnlargedIndication(
    private val innerRadius: Dp,
    private val innerColor: Color,
    private val outerRadius: Dp,
    private val outerColor: Color,
    private val outlineColor: Color
) : Indication {

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        // Collected on every composition and read inside the draw call, so a press or drag change
        // triggers a redraw of the indication.
        val pressedState = interactionSource.collectIsPressedAsState()
        val draggedState = interactionSource.collectIsDraggedAsState()
        // The instance is rebuilt only when interactionSource changes. Radii and colours are
        // captured when it is built for that source.
        return remember(interactionSource) {
            Instance(
                pressedState,
                draggedState,
                innerRadius,
                innerColor,
                outerRadius,
                outerColor,
                outlineColor
            )
        }
    }

    private class Instance(
        private val pressedState: State<Boolean>,
        private val draggedState: State<Boolean>,
        private val innerRadius: Dp,
        private val innerColor: Color,
        private val outerRadius: Dp,
        private val outerColor: Color,
        private val outlineColor: Color
    ) : IndicationInstance {
        override fun ContentDrawScope.drawIndication() {
            // Content is drawn first so that the circles paint on top of it.
            drawContent()

            // enlarged handle is only drawn while the thumb is pressed or dragged
            if (pressedState.value || draggedState.value) {
                // Each circle paints over the previous one. The outline is one pixel wider than
                // the inner circle, so it shows as a 1px ring around it.
                drawCircle(outlineColor, innerRadius.toPx() + 1)
                drawCircle(innerColor, innerRadius.toPx())
                drawCircle(outerColor, outerRadius.toPx())
            }
        }
    }
}
