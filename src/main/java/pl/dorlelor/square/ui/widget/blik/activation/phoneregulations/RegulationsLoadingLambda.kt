/*
 * Places the shared content lambda inside a ComponentCard, as a BoxScope extension so it runs
 * within a box.
 */
package pl.dorlelor.square.ui.widget.blik.activation.phoneregulations

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ComponentCard

@Composable
internal fun BoxScope.RegulationsLoadingLambda() {
    ComponentCard(content = RegulationsSectionComposables.contentLambda)
}
