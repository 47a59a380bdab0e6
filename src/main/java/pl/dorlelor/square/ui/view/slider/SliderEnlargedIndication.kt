/*
 * Draws an enlarged slider thumb as a Compose indication while the thumb is pressed or dragged.
 * The factory builds one draw node per interaction source. Each node collects that source's
 * interactions from attach onward, keeps the presses and drags that have not yet ended, and
 * requests a redraw after every event. Drawing paints the content first and then three circles
 * over it.
 */
package pl.dorlelor.square.ui.view.slider

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

class SliderEnlargedIndication(
    private val innerRadius: Dp,
    private val innerColor: Color,
    private val outerRadius: Dp,
    private val outerColor: Color,
    private val outlineColor: Color
) : IndicationNodeFactory {

    // One node per interaction source. Radii and colours are captured when it is built for that
    // source.
    override fun create(interactionSource: InteractionSource): DelegatableNode =
        Instance(interactionSource, innerRadius, innerColor, outerRadius, outerColor, outlineColor)

    /**
     * equals and hashCode cover the same five settings, so factories built with equal radii and
     * colours compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is SliderEnlargedIndication && innerRadius == other.innerRadius && innerColor == other.innerColor &&
            outerRadius == other.outerRadius && outerColor == other.outerColor && outlineColor == other.outlineColor

    override fun hashCode(): Int =
        listOf(innerRadius, innerColor, outerRadius, outerColor, outlineColor).hashCode()

    private class Instance(
        private val interactionSource: InteractionSource,
        private val innerRadius: Dp,
        private val innerColor: Color,
        private val outerRadius: Dp,
        private val outerColor: Color,
        private val outlineColor: Color
    ) : Modifier.Node(), DrawModifierNode {
        // Both flags are derived from the open press and drag lists and are read only in draw.
        private var pressed = false
        private var dragged = false

        // Collected for the node's lifetime; a press or drag change triggers a redraw of the
        // indication.
        override fun onAttach() {
            coroutineScope.launch {
                // A Release or Cancel removes its own Press, so with two overlapping presses
                // pressed stays true until both have ended; drags are handled the same way.
                val presses = mutableListOf<PressInteraction.Press>()
                val drags = mutableListOf<DragInteraction.Start>()
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> presses.add(interaction)
                        is PressInteraction.Release -> presses.remove(interaction.press)
                        is PressInteraction.Cancel -> presses.remove(interaction.press)
                        is DragInteraction.Start -> drags.add(interaction)
                        is DragInteraction.Stop -> drags.remove(interaction.start)
                        is DragInteraction.Cancel -> drags.remove(interaction.start)
                    }
                    // Recomputed after every interaction, including kinds the when ignores, and
                    // each one invalidates the drawing.
                    pressed = presses.isNotEmpty()
                    dragged = drags.isNotEmpty()
                    invalidateDraw()
                }
            }
        }

        override fun ContentDrawScope.draw() {
            // Content is drawn first so that the circles land on top of the thumb.
            drawContent()

            // enlarged handle is only drawn while the thumb is pressed or dragged
            if (pressed || dragged) {
                // Each circle is centred in the node and painted over the previous one; the
                // outline is one pixel wider than the inner circle, so at innerRadius 10.dp and
                // density 2 it has radius 21 px against the inner circle's 20 px and shows as a 1
                // px ring.
                drawCircle(outlineColor, innerRadius.toPx() + 1)
                drawCircle(innerColor, innerRadius.toPx())
                drawCircle(outerColor, outerRadius.toPx())
            }
        }
    }
}
