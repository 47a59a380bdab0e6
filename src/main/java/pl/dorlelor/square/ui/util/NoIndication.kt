/*
 * Supplies an indication that adds no visual feedback: each node it creates draws just the content
 * and never reads its InteractionSource.
 */
package pl.dorlelor.square.ui.util

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode

internal object NoIndication : IndicationNodeFactory {
    class NoIndicationInstance : Modifier.Node(), DrawModifierNode {
        override fun ContentDrawScope.draw() {
            drawContent()
        }
    }

    /**
     * Interactions are never observed.
     */
    override fun create(interactionSource: InteractionSource): DelegatableNode = NoIndicationInstance()

    /**
     * Equality is identity with the single object, so a constant hash stays consistent with
     * equals.
     */
    override fun hashCode(): Int = -1

    override fun equals(other: Any?) = other === this
}
