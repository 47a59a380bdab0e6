/*
 * Entry point that hands the shared BoxScope loading lambda to ScreenComponentLoading, which then
 * renders the card.
 */
package pl.dorlelor.square.ui.widget.blik.activation.phoneregulations

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading

@Composable
fun sectionLoading() {
    ScreenComponentLoading(content = RegulationsSectionComposables.loadingLambda)
}
