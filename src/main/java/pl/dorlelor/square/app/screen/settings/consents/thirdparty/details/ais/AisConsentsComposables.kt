/*
 * Holds the stored composable lambda that draws the AIS details screen; navigateToAisDetails hands
 * it to RendererFactory.createDefault.
 */
package pl.dorlelor.square.app.screen.settings.consents.thirdparty.details.ais

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais.AisConsentsDetailsDependencies
import pl.dorlelor.square.ui.nav.RenderContext

object AisConsentsComposables {

    val renderLambda: @Composable RenderContext.(AisConsentsDetailsDependencies) -> Unit = {
        composeScreen(it)
    }
}
