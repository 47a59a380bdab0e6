/*
 * Holds the render lambda for the external service screen, which passes its receiving render
 * context and the ExternalScreen to ExternalServiceScreen.
 */
package pl.dorlelor.square.app.screen.externalservice

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal val ExternalServiceRenderLambda: @Composable RenderContext.(ExternalScreen) -> Unit = {
    ExternalServiceScreen(this, it)
}
