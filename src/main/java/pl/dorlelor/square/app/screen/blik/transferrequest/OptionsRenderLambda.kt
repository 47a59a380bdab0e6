/*
 * Holds the options screen's render lambda as a top-level value that hands each RenderContext and
 * TransferRequestOptionsScreen pair to optionsScreen through a private composable.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferRequestOptionsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal val OptionsRenderLambda: @Composable (RenderContext, TransferRequestOptionsScreen) -> Unit =
    { renderContext, it -> renderOptions(renderContext, it) }

@Composable
private fun renderOptions(
    renderContext: RenderContext,
    it: TransferRequestOptionsScreen,
) {
    optionsScreen(renderContext, it)
}
