package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferRequestOptionsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object BlikTransferRequestOptionsComposables {
    /**
     * Key 1661000073 must match the key traced in renderOptions. The instance is created once and
     * reused.
     */
    val renderLambda: Function4<RenderContext, TransferRequestOptionsScreen, Composer, Int, Any?> =
        composableLambdaInstance(1661000073, false, OptionsRenderLambda)
}
