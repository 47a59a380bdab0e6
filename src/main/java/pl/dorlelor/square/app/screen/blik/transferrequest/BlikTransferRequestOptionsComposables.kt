/*
 * Exposes the options screen's render lambda through an object, pointing it at OptionsRenderLambda
 * so every caller reads one shared value.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferRequestOptionsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object BlikTransferRequestOptionsComposables {
    /**
     * The instance is created once and
     * reused.
     */
    val renderLambda: @Composable (RenderContext, TransferRequestOptionsScreen) -> Unit =
        OptionsRenderLambda
}
