package pl.dorlelor.square.ui.util

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws the content alone, so pressed, hovered or focused states show no visual feedback.
 */
internal object NoIndication : Indication {
    object NoIndicationInstance : IndicationInstance {
        override fun ContentDrawScope.drawIndication() {
            drawContent()
        }
    }

    /**
     * One shared instance serves every interaction source. Interactions are never observed.
     */
    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): NoIndicationInstance =
        NoIndicationInstance
}
